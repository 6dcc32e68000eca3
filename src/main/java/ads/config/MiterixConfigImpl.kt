package ads.config

import ads.core.AdDisplayType
import ads.core.AdFormat
import app.solrorel.DalvaVelConfig as BannerConfig
import com.lorrafen.ads.AdNetwork

internal data class MiterixConfigImpl(
    override val isEnabled: Boolean,
    override val id: String,
    override val dalvaVelBannerConfig: BannerConfig,
    override val dalvaVelInterstitialConfig: BannerConfig,
    override val dalvaVelRewardedConfig: BannerConfig
) : DalvaVelConfig {

    override val adNetwork: AdNetwork
        get() = AdNetwork.MITERIX

    /**
     * Only the DALVAVEL display type can be enabled. Each format then defers to its own post-bid
     * config, and any other display type returns false.
     */
    override fun isEnabledFor(format: AdFormat, type: AdDisplayType): Boolean =
        when (type) {
            AdDisplayType.DALVAVEL -> when (format) {
                AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
                AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
                AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
            }
            else -> false
        }
}
