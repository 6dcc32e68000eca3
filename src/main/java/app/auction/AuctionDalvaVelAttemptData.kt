/*
 * Holds an auction's ad format, impression id, timeout and bids. Its Builder takes the first three
 * and starts with an empty, mutable bids list.
 */
package app.auction

import ads.core.AdFormat
import impression.ImpressionId

data class AuctionDalvaVelAttemptData(
    val adType: AdFormat,
    val impressionId: ImpressionId,
    val auctionTimeout: Long,
    val bids: ArrayList<DalvaVelAttempt>,
) {
    class Builder(
        val adType: AdFormat,
        val impressionId: ImpressionId,
        val auctionTimeout: Long,
    ) {
        val bids = ArrayList<DalvaVelAttempt>()
    }
}
