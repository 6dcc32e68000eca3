package ads.hybid.config

import ads.network.AdNetworkRule

/** HyBid (Verve) as a network: its app token. */
interface HyBidConfig : AdNetworkRule {
    val appToken: String
}
