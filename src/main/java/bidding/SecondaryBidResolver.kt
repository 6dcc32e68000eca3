package bidding

import bid.BidResult
import config.dto.AdsConfigDto
import config.util.ConfigValues

/**
 * Parse secondary bid section from [AdsConfigDto] into [BidResult].
 */
internal class SecondaryBidResolver : BidResolver() {

    override fun resolve(config: AdsConfigDto?): BidResult {
        val bidding = config?.getNetworks()?.getBidding()
        val bid = bidding?.getBid()

        val roundId = bid?.getSecondaryRoundId()
        // Available only when both round id and raw price list are non-empty, even if every price
        // is later filtered out.
        val isAvailable = !roundId.isNullOrEmpty() && !bid?.getSecondaryPrices().isNullOrEmpty()
        return BidResult(
            roundId = roundId.orEmpty(),
            isAvailable = isAvailable,
            prices = parsePrices(bid?.getSecondaryPrices()),
            isDemandPriceEcpm = ConfigValues.toBoolean(false, bid?.getSecondaryDemandPriceEcpm()),
        )
    }
}
