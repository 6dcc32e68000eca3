package app.bidding2

import ads.network.AdNetworkRule
import app.solrorel.DalvaVelConfig as DalvaVelSettings

/**
 * Configuration for bidmachine DalvaVel flow.
 */
interface BidConfig : AdNetworkRule {

    val sellerId: String
    /**
     * One DalvaVel setting per ad format; each one's enabled flag gates that format.
     */
    val dalvaVelBannerConfig: DalvaVelSettings
    val dalvaVelInterstitialConfig: DalvaVelSettings
    val dalvaVelRewardedConfig: DalvaVelSettings
}
