package ads.ironsource.config

import ads.core.Price
import ads.network.AdNetworkRule
import auction.AuctionAwareConfig

/** IronSource as a post-bid network: its app key and the demand-only instances per format. */
interface IronSourceBiddingConfig : AdNetworkRule {
    val appKey: String
    val dalvaVelInterstitialConfig: IronSourceDalvaVelConfig
    val dalvaVelRewardedConfig: IronSourceDalvaVelConfig
    val dalvaVelBannerConfig: IronSourceDalvaVelConfig
}

/** The demand-only instance ids of one format, by price, and its place in the auction. */
interface IronSourceDalvaVelConfig : AuctionAwareConfig {
    val instanceIds: Map<Price, String>
}
