/*
 * Creates one instance of each of the bid module's objects: the bids, auction and waterfall state
 * sources, plus a primary and a secondary BidResolver.
 */
package bidding

/**
 * Holds the bid module's sources and resolvers.
 */
internal class BidModule {

    val bidsSource: BidsSource = BidsSource()
    val auctionSource: AuctionSource = AuctionSource()
    val waterfallSource: WaterfallSource = WaterfallSource()
    val primaryResolver: BidResolver = PrimaryBidResolver()
    val secondaryResolver: BidResolver = SecondaryBidResolver()
}
