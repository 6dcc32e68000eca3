/*
 * Says whether LevelPlay mediates. One type is always off, and all its instances are equal. The
 * other holds the app id and one ad unit config per format, and it answers per format only when
 * both its own flag and that format's flag are on.
 */
package googleads

import ads.core.AdFormat
import ads.core.NetworkSdk
import adsconfig.MediatorNetworkConfig
import app.bidding.levelplay.LevelPlayMediatorConfigImpl

/** The LevelPlay mediator's config, when it mediates. */
interface BaseGoogleMobileAdsConfig {
    val isEnabled: Boolean
}

/** LevelPlay does not mediate. */
class DisabledGoogleMobileAdsConfig : BaseGoogleMobileAdsConfig {
    override val isEnabled: Boolean get() = false

    /**
     * Every disabled config equals every other, and the class-based hashCode keeps equal objects
     * in the same hash.
     */
    override fun equals(other: Any?): Boolean = other is DisabledGoogleMobileAdsConfig

    override fun hashCode(): Int = javaClass.hashCode()
}

/** LevelPlay as the mediator: its app key and an ad unit per format. */
internal data class GoogleMobileAdsConfig(
    override val isEnabled: Boolean,
    val appId: String,
    val bannerConfig: LevelPlayMediatorConfigImpl,
    val interstitialConfig: LevelPlayMediatorConfigImpl,
    val rewardedConfig: LevelPlayMediatorConfigImpl,
) : BaseGoogleMobileAdsConfig, MediatorNetworkConfig {

    override val mediatorNetwork: NetworkSdk get() = NetworkSdk.LevelPlaySdk.instance

    /**
     * Example: isEnabled true with the interstitial unit off gives false for INTERSTITIAL and
     * keeps the other formats' own flags. The when covers all three formats.
     */
    override fun isEnabledFor(format: AdFormat): Boolean = isEnabled && when (format) {
        AdFormat.BANNER -> bannerConfig.isEnabled
        AdFormat.INTERSTITIAL -> interstitialConfig.isEnabled
        AdFormat.REWARDED -> rewardedConfig.isEnabled
    }
}
