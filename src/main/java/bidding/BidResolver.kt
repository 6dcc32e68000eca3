package bidding

import ads.core.Price
import bid.BidResult
import config.dto.AdsConfigDto

/**
 * Initial abstract [BidResolver] class to parse primary and
 * secondary bids from [AdsConfigDto] into [BidResult].
 */
internal abstract class BidResolver {

    abstract fun resolve(config: AdsConfigDto?): BidResult

    @Suppress("MagicNumber")
    protected fun parsePrices(codes: List<Double>?): List<Price> {
        // Prices below 0.01 are dropped, so 0.0 and negatives never become a Price; a null list
        // yields empty.
        val prices = codes
            ?.filter { it >= 0.01 }
            ?.map(::Price)
            ?: emptyList()

        return prices
    }

}
