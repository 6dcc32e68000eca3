package ads.max.interstitial

import adcache.AdCacheProvider
import bidcache.BidCache

/** The MAX interstitial's parts kept for the process: its Amazon settings and bids. */
object MaxComponent : AdCacheProvider {
    private val bidCache = BidCache()

    fun get(): MaxComponent = this

    override fun amazonBidCache(): BidCache = bidCache
}
