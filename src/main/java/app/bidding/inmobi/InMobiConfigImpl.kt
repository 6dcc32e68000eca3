/*
 * Immutable InMobi config whose enabled flag, id and network come straight from its constructor.
 * Whether a format is served depends only on that format's placement config.
 */
package app.bidding.inmobi

import ads.core.AdDisplayType
import ads.core.AdFormat
import com.lorrafen.ads.AdNetwork
import app.solrorel.DalvaVelConfig as DalvaVelPlacementConfig

internal data class InMobiConfigImpl(
    private val enabled: Boolean,
    private val configId: String,
    override val bannerConfig: DalvaVelPlacementConfig,
    override val interstitialConfig: DalvaVelPlacementConfig,
    override val rewardedConfig: DalvaVelPlacementConfig
) : InMobiConfig {

    /**
     * This is the network-wide switch; isEnabledFor does not consult it and reads only the
     * per-format flags.
     */
    override val isEnabled: Boolean
        get() = enabled

    override val id: String
        get() = configId

    override val adNetwork: AdNetwork
        get() = AdNetwork.INMOBI

    // The display type does not affect the result; only the ad format is checked.
    override fun isEnabledFor(adFormat: AdFormat, adDisplayType: AdDisplayType): Boolean {
        // This when expression has no else branch, so it must cover every AdFormat; a new format
        // needs a new branch here.
        return when (adFormat) {
            AdFormat.BANNER -> bannerConfig.enabled
            AdFormat.INTERSTITIAL -> interstitialConfig.enabled
            AdFormat.REWARDED -> rewardedConfig.enabled
        }
    }

    override fun toString(): String {
        // Labels the fields isEnabled, id and dalvaVel-prefixed names rather than the constructor
        // parameter names.
        return "InMobiConfigImpl(isEnabled=$enabled, id=$configId, dalvaVelBannerConfig=$bannerConfig" +
            ", dalvaVelInterstitialConfig=$interstitialConfig, dalvaVelRewardedConfig=$rewardedConfig)"
    }

}
