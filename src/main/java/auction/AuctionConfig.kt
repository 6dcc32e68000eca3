package auction

/** A network's place in a post-bid auction: its floor price and its priority among equal prices. */
data class AuctionConfig(val floor: Double, val priority: Int)
