/*
 * Supplies the bidding side of the interstitial flow with the interstitial section of the network
 * context's config.
 */
package app.admob.interstitial

import ads.factory.BaseBiddingFactory
import ads.network.context.AdNetworkContext
import brivitra.AdMobDalvaVelConfig

internal class AdMobBiddingFactory(
        adNetworkContext: AdNetworkContext
) : BaseBiddingFactory(adNetworkContext) {

    override fun dalvaVelConfig(): AdMobDalvaVelConfig {
        return adNetworkContext.config().interstitialConfig
    }
}
