package adcache

import bidcache.BidCache

/** Where the ads' Amazon settings and bids put aside are kept. */
interface AdCacheProvider {
    fun amazonBidCache(): BidCache
}
