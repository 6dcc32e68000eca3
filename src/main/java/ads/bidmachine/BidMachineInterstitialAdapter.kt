/*
 * Interstitial variant of BidMachineAdapter. It reads its post-bid settings from the bidding
 * network's dalvaVelInterstitialConfig each time settings is accessed.
 */
package ads.bidmachine

import ads.bidmachine.adapter.BidMachineAdapter
import ads.bidmachine.network.BidMachineBiddingNetwork
import app.solrorel.DalvaVelConfig as PostBidSettings

internal class BidMachineInterstitialAdapter(val biddingNetwork: BidMachineBiddingNetwork) :
    BidMachineAdapter(biddingNetwork) {

    override val settings: PostBidSettings
        get() = biddingNetwork.config.dalvaVelInterstitialConfig
}
