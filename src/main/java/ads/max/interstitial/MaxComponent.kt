package ads.max.interstitial

import bidcache.BidCache

/** The MAX interstitial's parts kept for the process: its Amazon settings and bids. */
object MaxComponent {
    private val bidCache = BidCache()

    fun get(): MaxComponent = this

    fun amazonBidCache(): BidCache = bidCache
}
