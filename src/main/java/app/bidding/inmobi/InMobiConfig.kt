/*
 * Describes InMobi's ad network rule: a config id plus a separate placement config for banner,
 * interstitial and rewarded ads.
 */
package app.bidding.inmobi

import ads.network.AdNetworkRule
import app.solrorel.DalvaVelConfig as DalvaVelPlacementConfig

internal interface InMobiConfig : AdNetworkRule {

    val id: String

    val bannerConfig: DalvaVelPlacementConfig

    val interstitialConfig: DalvaVelPlacementConfig

    val rewardedConfig: DalvaVelPlacementConfig

}
