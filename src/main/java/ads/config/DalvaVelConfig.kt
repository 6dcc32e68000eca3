package ads.config

import ads.network.AdNetworkRule
import ads.postbid.BannerConfig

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

    /**
     * Identifier of this post-bid network setup, supplied by each implementation.
     */
    val id: String
}
