package bidcache

import ads.amazon.AmazonBidResult
import java.util.concurrent.ConcurrentHashMap
import settings.AmazonSettings

/** The Amazon settings of the interstitial and the bids put aside for a slot, each taken once. */
class BidCache(@Volatile var settings: AmazonSettings? = null) {

    private val bids = ConcurrentHashMap<String, AmazonBidResult>()

    fun put(slotId: String, bid: AmazonBidResult) {
        bids[slotId] = bid
    }

    fun take(slotId: String): AmazonBidResult? = bids.remove(slotId)
}
