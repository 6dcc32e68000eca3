/*
 * Keeps the last bid response passed to onBidResponse and returns it from loadBid without calling
 * the parent's load again; until a response arrives, loadBid defers to BidLoader.
 */
package app.bidding

import bidlog.BidLog
import bidloader.BidLoader
import ads.amazon.AmazonBidResult
import session.SessionTracker
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

@Suppress("LeakingThis")
abstract class CachedBidLoader(
    sessionInfo: SessionTracker,
    name: String?
) : BidLoader(sessionInfo, name) {

    /**
     * Null until onBidResponse runs; the atomic reference makes the stored response visible across
     * threads.
     */
    private val bidResponse = AtomicReference<AmazonBidResult>()

    override suspend fun loadBid(): AmazonBidResult? {
        val response = bidResponse.get()
        return if (response != null) {
            val log = BidLog.logger
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "$tag load bid failed: already loaded")
            }
            response
        } else {
            super.loadBid()
        }
    }

    override fun onBidResponse(response: AmazonBidResult) {
        bidResponse.set(response)
    }
}
