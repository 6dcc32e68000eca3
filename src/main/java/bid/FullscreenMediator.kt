package bid

import adconfig.AdUnitConfig
import ads.core.AdFormat
import ads.core.NetworkSdk
import adsconfig.MediatorNetworkConfig
import com.lorrafen.ads.AdNetwork

/** The AppLovin MAX mediator's config, when it mediates. */
interface FullscreenMediator {
    val isEnabled: Boolean
}

/** MAX does not mediate. */
class DisabledFullscreenMediator : FullscreenMediator {
    override val isEnabled: Boolean get() = false

    override fun equals(other: Any?): Boolean = other is DisabledFullscreenMediator

    override fun hashCode(): Int = javaClass.hashCode()
}

/** A MAX ad unit with its extra parameters. */
data class BidAdUnitConfig(
    override val adUnitId: String,
    val extras: Map<String, String>,
    override val isEnabled: Boolean,
) : AdUnitConfig

/** The MAX banner ad unit, and the ad unit it switches to after [refreshCount] refreshes every [refreshInterval] s. */
data class BidBannerConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    val isRefreshEnabled: Boolean,
    val refreshAdUnitId: String,
    val refreshCount: Int,
    val refreshInterval: Long,
    val extras: Map<String, String>,
) : AdUnitConfig

/**
 * MAX as the mediator: its ad units, the SDK's extra parameters, the networks per format, bidding
 * and its two rounds (primary, secondary).
 */
data class BidFullscreenLoadingConfig(
    override val isEnabled: Boolean,
    val bannerConfig: BidBannerConfig,
    val interstitialConfig: BidAdUnitConfig,
    val rewardedConfig: BidAdUnitConfig,
    val extras: Map<String, String>,
    val bannerNetworks: Set<AdNetwork>,
    val interstitialNetworks: Set<AdNetwork>,
    val rewardedNetworks: Set<AdNetwork>,
    val isBiddingEnabled: Boolean,
    val primaryBid: BidResult,
    val secondaryBid: BidResult,
    val isFeatureEnabled: Boolean,
) : FullscreenMediator, MediatorNetworkConfig {

    override val mediatorNetwork: NetworkSdk get() = NetworkSdk.ApplovinMaxSdk.instance

    /** The bidding round the MAX loaders use: the primary one, on only while bidding is. */
    val biddingConfig: BidResult get() = primaryBid.copy(isAvailable = isBiddingEnabled && primaryBid.isAvailable)

    override fun isEnabledFor(format: AdFormat): Boolean = when (format) {
        AdFormat.BANNER -> bannerConfig.isEnabled
        AdFormat.INTERSTITIAL -> interstitialConfig.isEnabled
        AdFormat.REWARDED -> rewardedConfig.isEnabled
    }
}
