/*
 * Interstitial variant of IronSourceAdapter. Its settings are read from the network config's
 * dalvaVelInterstitialConfig on each access.
 */
package ads.ironsource

import ads.ironsource.adapter.IronSourceAdapter
import app.ironsource.ads.IronSourceBiddingNetwork
import ads.ironsource.config.IronSourceDalvaVelConfig as IronSourcePostBidSettings

internal class IronSourceInterstitialAdapter(biddingNetwork: IronSourceBiddingNetwork) :
    IronSourceAdapter(biddingNetwork) {

    override val settings: IronSourcePostBidSettings
        get() = network.config.dalvaVelInterstitialConfig

}
