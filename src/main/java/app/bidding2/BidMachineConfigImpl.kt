/*
 * BidMachine config that can be enabled only through the DALVAVEL display type, where each ad
 * format is gated by its own setting. The network and seller id are fixed, and hashCode and
 * toString are written by hand.
 */
package app.bidding2

import ads.core.AdDisplayType
import ads.core.AdFormat
import com.lorrafen.ads.AdNetwork
import app.solrorel.DalvaVelConfig as DalvaVelSettings

data class BidMachineConfigImpl(
    override val isEnabled: Boolean,
    override val dalvaVelBannerConfig: DalvaVelSettings,
    override val dalvaVelInterstitialConfig: DalvaVelSettings,
    override val dalvaVelRewardedConfig: DalvaVelSettings
) : BidConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.BIDMACHINE

    /**
     * Constant and not a constructor property, so data-class equals and copy ignore it.
     */
    override val sellerId: String
        get() = "33"

    override fun isEnabledFor(
        format: AdFormat,
        displayType: AdDisplayType
    ): Boolean {
        // Only DALVAVEL can be enabled; every other display type returns false, whatever the format
        // settings.
        return when (displayType) {
            // The inner when has no else branch, so a new AdFormat value will not compile until it
            // gets a branch here.
            AdDisplayType.DALVAVEL -> {
                when (format) {
                    AdFormat.BANNER -> dalvaVelBannerConfig.enabled
                    AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.enabled
                    AdFormat.REWARDED -> dalvaVelRewardedConfig.enabled
                }
            }
            else -> false
        }
    }

    // the seller id takes part in the hash code and the string form
    override fun hashCode(): Int {
        // Starts at 1 when enabled and 0 otherwise, then folds in each field as result * 31 +
        // hash. Because sellerId is constant, objects that are equal under the generated equals
        // still get equal hashes.
        var result = if (isEnabled) 1 else 0
        result = result * 31 + sellerId.hashCode()
        result = result * 31 + dalvaVelBannerConfig.hashCode()
        result = result * 31 + dalvaVelInterstitialConfig.hashCode()
        return result * 31 + dalvaVelRewardedConfig.hashCode()
    }

    override fun toString(): String {
        return "BidMachineConfigImpl(isEnabled=$isEnabled, sellerId=33, dalvaVelBannerConfig=$dalvaVelBannerConfig" +
            ", dalvaVelInterstitialConfig=$dalvaVelInterstitialConfig, dalvaVelRewardedConfig=$dalvaVelRewardedConfig)"
    }
}
