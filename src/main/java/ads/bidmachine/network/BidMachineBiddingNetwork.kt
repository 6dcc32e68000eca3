/*
 * Starts BidMachine with the seller id from its config, through the shared network wrapper.
 */
package ads.bidmachine.network

import ads.network.init.BaseAdNetworkWrapper
import ads.network.settings.AdNetworkSettings
import app.bidding2.BidConfig
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

/** BidMachine as a post-bid network: started with its seller id. */
internal class BidMachineBiddingNetwork(
    network: AdNetwork,
    config: BidConfig,
    settings: AdNetworkSettings,
) : BaseAdNetworkWrapper<BidConfig>(network, config, settings) {

    override fun startNetwork(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        // Success is reported from BidMachine's initialization callback.
        BidMachine.initialize(context, config.sellerId) { onSuccess() }
    }
}
