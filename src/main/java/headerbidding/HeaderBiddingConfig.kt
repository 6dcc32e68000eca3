package headerbidding

import com.lorrafen.ads.AdNetwork

/** Header bidding: how long, in seconds, bids are awaited, and from which networks. */
data class HeaderBiddingConfig(val timeout: Int, val networks: Set<AdNetwork>)
