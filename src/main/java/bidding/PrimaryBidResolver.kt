/*
 * Builds a BidResult from the primary fields of the config's networks.max.bid section. If the
 * config, or any step along that path, is null, the result is unavailable, has an empty round id
 * and has no prices.
 */
package bidding

import bid.BidResult
import config.dto.AdsConfigDto
import config.util.ConfigValues

/**
 * Parse primary bid section from [AdsConfigDto] into [BidResult].
 */
internal class PrimaryBidResolver : BidResolver() {

    override fun resolve(config: AdsConfigDto?): BidResult {
        val bidding = config?.networks?.max
        val bid = bidding?.bid

        val roundId = bid?.primaryRoundId
        // Availability checks the raw price list, not the filtered one, so a list such as [0.005]
        // counts as available even though parsePrices drops that price and returns no prices.
        val isAvailable = !roundId.isNullOrEmpty() && !bid?.primaryPrices.isNullOrEmpty()
        return BidResult(
            roundId = roundId.orEmpty(),
            isAvailable = isAvailable,
            prices = parsePrices(bid?.primaryPrices),
            isDemandPriceEcpm = ConfigValues.toBoolean(false, bid?.primaryDemandPriceEcpm),
        )
    }
}
