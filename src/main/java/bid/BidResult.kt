package bid

import ads.core.Price

/** A bidding round from the config: its id, its floor prices in order, and whether demand prices are eCPM. */
data class BidResult(
    val roundId: String,
    val isAvailable: Boolean,
    val prices: List<Price>,
    val isDemandPriceEcpm: Boolean,
) {
    /** As the MAX bidding loaders read it: the round's ad unit, on when available. */
    val adUnitId: String get() = roundId

    val isEnabled: Boolean get() = isAvailable
}
