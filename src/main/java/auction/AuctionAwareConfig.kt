package auction

/** A network's post-bid config for one format: whether it takes part, and how. */
interface AuctionAwareConfig {
    val isEnabled: Boolean
    val auctionConfig: AuctionConfig
}
