package app.floor

import ads.core.AdFormat
import app.ads.filter.toDoubleKeyMap
import app.solrorel.DalvaVelConfig
import com.lorrafen.ads.AdNetwork
import config.dto.AdsConfigDto
import config.dto.FloorConfig
import config.dto.NetworkKeyDto
import config.dto.NetworksConfig
import interstitialmapper.AdPartMapper
import java.util.SortedMap

/** The network's units for a format, by price. */
internal fun FloorConfig?.unitsFor(format: AdFormat): SortedMap<Double, String>? = when (format) {
    AdFormat.BANNER -> this?.bannerUnits
    AdFormat.INTERSTITIAL -> this?.interstitialUnits
    AdFormat.REWARDED -> this?.rewardedUnits
}

/**
 * A post-bid network's config for one format, from the network's section: its units, its floor
 * and priority, and whether it takes part (listed for the format, with units). A priority the
 * section does not give is [defaultPriority].
 */
internal open class PostBidPartMapper(
    override val network: AdNetwork,
    override val adType: AdFormat,
    private val section: (NetworksConfig?) -> NetworkKeyDto?,
    private val defaultPriority: Int = 0,
) : FloorResolver(), AdPartMapper {

    override fun map(dto: AdsConfigDto?): DalvaVelConfig {
        val floors = section(dto?.networks)?.dalvaVel
        val units = floors.unitsFor(adType).toDoubleKeyMap()
        val priority = when (adType) {
            AdFormat.BANNER -> floors?.bannerPriority
            AdFormat.INTERSTITIAL -> floors?.interstitialPriority
            AdFormat.REWARDED -> floors?.rewardedPriority
        }
        val auctionConfig = resolveFloor(dto, floors, adType)
            .let { if (priority == null) it.copy(priority = defaultPriority) else it }
        return DalvaVelConfig(auctionConfig, units, isFloorApplicable(dto, units))
    }
}

/** A post-bid network's configs: banner (main), interstitial (applovin) and rewarded (firebase). */
internal open class NetworkPartsMapper(network: AdNetwork, section: (NetworksConfig?) -> NetworkKeyDto?) {
    val mainMapper = PostBidPartMapper(network, AdFormat.BANNER, section)
    val applovinMapper = PostBidPartMapper(network, AdFormat.INTERSTITIAL, section)
    val firebaseMapper = PostBidPartMapper(network, AdFormat.REWARDED, section)
}
