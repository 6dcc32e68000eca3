package googleadsmapper

import app.bidding.levelplay.LevelPlayMediatorConfigImpl
import config.dto.LevelPlayDto

/** LevelPlay's ad units (networks.levelplay): banner (main), interstitial (applovin), rewarded (firebase). */
internal class GoogleMobileAdsConfigMapper {
    val mainMapper = LevelPlayUnitMapper { it.bannerAdUnit }
    val applovinMapper = LevelPlayUnitMapper { it.interstitialAdUnit }
    val firebaseMapper = LevelPlayUnitMapper { it.rewardedAdUnit }
}

/** One LevelPlay ad unit, on where it is given. */
internal class LevelPlayUnitMapper(private val unit: (LevelPlayDto) -> String?) {

    fun map(dto: LevelPlayDto?): LevelPlayMediatorConfigImpl {
        val adUnitId = dto?.let(unit).orEmpty()
        return LevelPlayMediatorConfigImpl(adUnitId.isNotEmpty(), adUnitId)
    }
}
