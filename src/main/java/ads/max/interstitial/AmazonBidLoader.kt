/*
 * Points CachedBidLoader at the Amazon bid cache that MaxComponent supplies, read again on each
 * access of cache.
 */
package ads.max.interstitial

import session.SessionTracker
import bidcache.BidCache
import app.bidding.CachedBidLoader

class AmazonBidLoader(
    sdk: SessionTracker,
    cacheTtl: String
) : CachedBidLoader(sdk, cacheTtl) {
    override val cache: BidCache
        get() = MaxComponent.get().amazonBidCache()
}
