package fullscreenmapper

import ads.core.AdFormat
import app.banner.BannerRefreshRate
import app.banner.BannerRefreshRateImpl
import com.lorrafen.ads.AdNetwork
import config.dto.RefreshStepDto
import java.util.concurrent.TimeUnit

/** The banner format's mappers (section "banner"). */
internal class LoadTimingConfigMapper {

    val mediatorMapper = MediatorSettingsMapper(AdFormat.BANNER) { it?.banner }

    val dalvaVelMapper = DalvaVelSettingsMapper(AdFormat.BANNER) { it?.banner }

    companion object {

        /** A banner refresh rate from the impression it applies from: 30 s shown, 5 s precache unless given. */
        fun toStep(dto: RefreshStepDto?): BannerRefreshRateImpl = BannerRefreshRateImpl(
            TimeUnit.SECONDS.toMillis(dto?.showSeconds ?: 30L),
            dto?.networkShowSeconds.orEmpty()
                .map { (network, seconds) -> AdNetwork.fromValue(network).trim() to TimeUnit.SECONDS.toMillis(seconds) }
                .toMap(),
            TimeUnit.SECONDS.toMillis(dto?.precacheSeconds ?: 5L),
            dto?.position ?: 0
        )
    }
}

/** Banner refresh rates in the order of the impression they apply from. */
internal class StepComparator : Comparator<BannerRefreshRate> {
    override fun compare(a: BannerRefreshRate, b: BannerRefreshRate): Int = a.switchBarrier.compareTo(b.switchBarrier)
}

/** The banner's retry delays, in seconds, where the config gives none. */
internal object LoadTimingDefaults {
    val delays: List<Long> = listOf(2L, 4L, 8L, 16L, 32L, 64L)
}

/** The rewarded format's retry delays, in seconds, where the config gives none. */
internal object WaterfallDefaults {
    val delays: List<Long> = listOf(2L, 4L, 8L, 16L, 32L, 64L)
}
