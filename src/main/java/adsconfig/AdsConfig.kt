/*
 * Defines the whole ads config as one immutable snapshot: an interface lists the global switch,
 * the chosen mediator and every network's and format's config, and a data class implements it.
 * ConfigManager holds these snapshots in a StateFlow, which skips a new value that equals the
 * current one. Data-class equality therefore keeps an unchanged config update from reaching
 * collectors.
 */
package adsconfig

import ads.config.AdMobConfig
import ads.config.AmazonConfig
import ads.config.GoogleAdManagerConfig
import ads.config.IronSourceConfig
import ads.config.MiterixConfigImpl
import ads.config.PubnativeConfig
import ads.config.UnityConfig
import ads.core.NetworkSdk
import app.ads.rewarded.RewardedConfigImpl
import app.banner.BannerConfigImpl
import app.bidding.inmobi.InMobiConfigImpl
import app.bidding2.BidMachineConfigImpl
import bid.FullscreenMediator
import floorprice.AdaptiveFloorPriceConfig
import googleads.BaseGoogleMobileAdsConfig
import headerbidding.HeaderBiddingConfig
import interstitial.InterstitialConfig

/** The ads' config: the mediator and its config, the post-bid networks, and each ad format's config. */
internal interface AdsConfig {
    val isEnabled: Boolean
    /**
     * The configs of both mediators are always present, so this value says which one applies.
     */
    val mediatorNetwork: NetworkSdk
    val maxConfig: FullscreenMediator
    val levelPlayConfig: BaseGoogleMobileAdsConfig
    val adMobConfig: AdMobConfig
    val unityConfig: UnityConfig
    val bidMachineConfig: BidMachineConfigImpl
    val miterixConfig: MiterixConfigImpl
    val ironSourceConfig: IronSourceConfig
    val inMobiConfig: InMobiConfigImpl
    val pubnativeConfig: PubnativeConfig
    val googleAdManagerConfig: GoogleAdManagerConfig
    val amazonConfig: AmazonConfig
    val bannerConfig: BannerConfigImpl
    val interstitialConfig: InterstitialConfig
    val rewardedConfig: RewardedConfigImpl
    val headerBiddingConfig: HeaderBiddingConfig
    val adaptiveFloorPriceConfig: AdaptiveFloorPriceConfig
    val analyticsConfig: AdsAnalyticsConfig
}

/**
 * As a data class, its equals and hashCode cover all nineteen fields, so two configs built from
 * the same values compare equal. Its copy() can replace one section and keep the rest.
 */
internal data class AdsConfigImpl(
    override val isEnabled: Boolean,
    override val mediatorNetwork: NetworkSdk,
    override val maxConfig: FullscreenMediator,
    override val levelPlayConfig: BaseGoogleMobileAdsConfig,
    override val adMobConfig: AdMobConfig,
    override val unityConfig: UnityConfig,
    override val bidMachineConfig: BidMachineConfigImpl,
    override val miterixConfig: MiterixConfigImpl,
    override val ironSourceConfig: IronSourceConfig,
    override val inMobiConfig: InMobiConfigImpl,
    override val pubnativeConfig: PubnativeConfig,
    override val googleAdManagerConfig: GoogleAdManagerConfig,
    override val amazonConfig: AmazonConfig,
    override val bannerConfig: BannerConfigImpl,
    override val interstitialConfig: InterstitialConfig,
    override val rewardedConfig: RewardedConfigImpl,
    override val headerBiddingConfig: HeaderBiddingConfig,
    override val adaptiveFloorPriceConfig: AdaptiveFloorPriceConfig,
    override val analyticsConfig: AdsAnalyticsConfig,
) : AdsConfig
