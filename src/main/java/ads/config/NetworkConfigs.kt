/*
 * Config data for the AdMob, Unity, IronSource, Amazon, PubNative and Google Ad Manager post-bid
 * networks. Each one names its AdNetwork. Some expose their placement configs per format through
 * DalvaVelConfig. The rest implement AdNetworkRule and decide per format themselves, and those
 * allow only the DALVAVEL display type.
 */
package ads.config

import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.NetworkSdk
import ads.ironsource.config.IronSourceBiddingConfig
import ads.network.AdNetworkRule
import app.solrorel.DalvaVelConfig as PlacementConfig
import brivitra.AdMobDalvaVelBannerNativeConfigImpl
import brivitra.AdMobDalvaVelConfigImpl
import com.lorrafen.ads.AdNetwork

// The post-bid networks' configs beside MiterixConfigImpl, InMobiConfigImpl and BidMachineConfigImpl:
// each network's key (app id) and its config per format.

/** AdMob: its units per format, native banners among the banners. */
internal data class AdMobConfig(
    override val isEnabled: Boolean,
    val bannerConfig: AdMobDalvaVelConfigImpl,
    val nativeConfig: AdMobDalvaVelBannerNativeConfigImpl,
    val interstitialConfig: AdMobDalvaVelConfigImpl,
    val rewardedConfig: AdMobDalvaVelConfigImpl,
) : AdNetworkRule {

    /**
     * The config always names AdMob.
     */
    override val adNetwork: AdNetwork get() = AdNetwork.ADMOB

    /** The native banners' config. */
    fun admobNative(): AdMobDalvaVelBannerNativeConfigImpl = nativeConfig

    /**
     * Any display type other than DALVAVEL gives false. For banners, either the banner config or
     * the native config being enabled is enough.
     */
    override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType): Boolean =
        displayType == AdDisplayType.DALVAVEL && when (format) {
            AdFormat.BANNER -> bannerConfig.isEnabled || nativeConfig.isEnabled
            AdFormat.INTERSTITIAL -> interstitialConfig.isEnabled
            AdFormat.REWARDED -> rewardedConfig.isEnabled
        }
}

/** Unity Ads, whose units are read for the mediator in use. */
internal data class UnityConfig(
    override val isEnabled: Boolean,
    override val id: String,
    val mediatorNetwork: NetworkSdk,
    override val dalvaVelBannerConfig: PlacementConfig,
    override val dalvaVelInterstitialConfig: PlacementConfig,
    override val dalvaVelRewardedConfig: PlacementConfig,
) : DalvaVelConfig {
    /**
     * The network is always Unity, whichever mediator the units are read for.
     */
    override val adNetwork: AdNetwork get() = AdNetwork.UNITY
}

/** IronSource demand-only: the key is its app key, the units its instance ids. */
internal data class IronSourceConfig(
    override val isEnabled: Boolean,
    override val id: String,
    override val dalvaVelBannerConfig: PlacementConfig,
    override val dalvaVelInterstitialConfig: PlacementConfig,
    override val dalvaVelRewardedConfig: PlacementConfig,
) : DalvaVelConfig, IronSourceBiddingConfig {
    override val adNetwork: AdNetwork get() = AdNetwork.IRONSOURCE
    /**
     * The app key is the same value as id.
     */
    override val appKey: String get() = id
}

/** Amazon. */
internal data class AmazonConfig(
    override val isEnabled: Boolean,
    override val id: String,
    override val dalvaVelBannerConfig: PlacementConfig,
    override val dalvaVelInterstitialConfig: PlacementConfig,
    override val dalvaVelRewardedConfig: PlacementConfig,
) : DalvaVelConfig {
    /**
     * The network is always Amazon.
     */
    override val adNetwork: AdNetwork get() = AdNetwork.AMAZON
}

/** PubNative (Verve): banners and interstitials only. */
internal data class PubnativeConfig(
    override val isEnabled: Boolean,
    val id: String,
    val bannerConfig: PlacementConfig,
    val interstitialConfig: PlacementConfig,
) : AdNetworkRule {

    /**
     * The network is always PubNative.
     */
    override val adNetwork: AdNetwork get() = AdNetwork.PUBNATIVE

    /**
     * Only DALVAVEL counts.
     */
    override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType): Boolean =
        displayType == AdDisplayType.DALVAVEL && when (format) {
            AdFormat.BANNER -> bannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> interstitialConfig.isEnabled
            // Rewarded is never enabled for PubNative.
            AdFormat.REWARDED -> false
        }
}

/** Google Ad Manager: no key. */
internal data class GoogleAdManagerConfig(
    override val isEnabled: Boolean,
    val bannerConfig: PlacementConfig,
    val interstitialConfig: PlacementConfig,
    val rewardedConfig: PlacementConfig,
) : AdNetworkRule {

    /**
     * The network is always Google Ad Manager.
     */
    override val adNetwork: AdNetwork get() = AdNetwork.GOOGLE_AD_MANAGER

    /**
     * Only DALVAVEL counts, and each format follows its own placement config.
     */
    override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType): Boolean =
        displayType == AdDisplayType.DALVAVEL && when (format) {
            AdFormat.BANNER -> bannerConfig.isEnabled
            AdFormat.INTERSTITIAL -> interstitialConfig.isEnabled
            AdFormat.REWARDED -> rewardedConfig.isEnabled
        }
}
