/*
 * Defines a post-bid network rule that has an id and separate banner, interstitial and rewarded
 * configs. By default, isEnabledFor returns true only when the display type is DALVAVEL and that
 * format's own config is enabled; for example, an enabled banner config with another display type
 * gives false.
 */
package ads.config

import ads.network.AdNetworkRule
import app.solrorel.DalvaVelConfig as BannerConfig
import ads.core.AdDisplayType
import ads.core.AdFormat

/**
 * Post-bid network configuration.
 */
interface DalvaVelConfig : AdNetworkRule {
    /**
     * Post-bid banner config.
     */
    val dalvaVelBannerConfig: BannerConfig

    /**
     * Post-bid interstitial config.
     */
    val dalvaVelInterstitialConfig: BannerConfig

    /**
     * Post-bid rewarded config.
     */
    val dalvaVelRewardedConfig: BannerConfig

    val id: String

    /** Post-bid only, per format. */
    override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType): Boolean =
        displayType == AdDisplayType.DALVAVEL && when (format) {
            AdFormat.BANNER -> dalvaVelBannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> dalvaVelInterstitialConfig.isEnabled
            AdFormat.REWARDED -> dalvaVelRewardedConfig.isEnabled
        }
}
