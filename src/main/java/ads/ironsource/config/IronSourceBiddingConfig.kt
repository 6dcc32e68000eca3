package ads.ironsource.config

import ads.core.Price
import ads.network.AdNetworkRule

/** IronSource as a post-bid network: its app key and the demand-only instances per format. */
interface IronSourceBiddingConfig : AdNetworkRule {
    val appKey: String
    val dalvaVelInterstitialConfig: IronSourceDalvaVelConfig
    val dalvaVelRewardedConfig: IronSourceDalvaVelConfig
}

/** The demand-only instance ids of one format, by price. */
interface IronSourceDalvaVelConfig {
    val instanceIds: Map<Price, String>
}
