/*
 * Picks a price floor and a priority for an ad format from remote settings, and lets concrete
 * resolvers check whether floors apply to their network and format. resolveFloor takes the
 * format's fields from FloorConfig and AdsConfigDto, chains them through resolveFloorValue down to
 * a per-format default, and packs floor and priority into an auction config.
 */
package app.floor

import ads.core.AdFormat
import auction.AuctionConfig as FloorData
import app.ads.filter.isNetworkEnabled
import com.lorrafen.ads.AdNetwork
import config.dto.AdsConfigDto
import config.dto.FloorConfig
import utils.valueOrDefault
import java.util.TreeMap

internal abstract class FloorResolver {

    abstract val network: AdNetwork

    abstract val adType: AdFormat

    fun isFloorApplicable(
        adsConfig: AdsConfigDto?,
        priceFloors: TreeMap<*, *>
    ): Boolean {
        // Both conditions are required: the network must be enabled for this format, and the floor
        // map must be non-empty; its entries are not read.
        return adsConfig.isNetworkEnabled(adType, network) && priceFloors.isNotEmpty()
    }

    companion object {

        fun resolveFloor(
            adsConfig: AdsConfigDto?,
            floorConfig: FloorConfig?,
            adFormat: AdFormat
        ): FloorData {
            // The when has no else branch, so every AdFormat value must be listed here and in the
            // priority when below.
            val floor = when (adFormat) {
                AdFormat.INTERSTITIAL -> floorConfig?.interstitialFloor
                    .resolveFloorValue(
                        adsConfig?.interstitial?.customFloor?.floor,
                        defaultValue = 1.0
                    )
                AdFormat.REWARDED -> floorConfig?.rewardedFloor
                    .resolveFloorValue(
                        adsConfig?.rewarded?.customFloor?.floor,
                        defaultValue = 1.0
                    )
                AdFormat.BANNER -> floorConfig?.bannerFloor
                    .resolveFloorValue(
                        adsConfig?.banner?.customFloor?.floor,
                        defaultValue = 0.05
                    )
            }

            // With floorConfig null or no priority set for the format, 0 is passed as the default.
            val floorPriority = valueOrDefault(
                when (adFormat) {
                    AdFormat.INTERSTITIAL -> floorConfig?.interstitialPriority
                    AdFormat.REWARDED -> floorConfig?.rewardedPriority
                    AdFormat.BANNER -> floorConfig?.bannerPriority
                },
                default = 0
            )

            return FloorData(
                floor,
                floorPriority
            )
        }

        /**
         * The order is: this value first, with 0.0 passed as its invalid value, then the secondary
         * remote floor, then defaultValue. For a banner with neither remote value set, 0.05 is the
         * final fallback.
         */
        fun Double?.resolveFloorValue(secondaryRemoteFloor: Double?, defaultValue: Double): Double {
            // 0.0 is marked invalid only for the primary value, not for the secondary floor.
            return valueOrDefault(
                this,
                invalidValue = 0.0,
                default = valueOrDefault(secondaryRemoteFloor, default = defaultValue)
            )
        }
    }
}
