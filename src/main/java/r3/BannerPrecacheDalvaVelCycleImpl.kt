/*
 * Runs one precache attempt for a banner through the post-bid auction alone. start launches a
 * coroutine that refreshes the impression id, runs the post-bid continuation at the bid request's
 * price or the configured minimum, and then reports to the callback. The continuation reports
 * through notifyDalvaVelResult, which sets the banner and the error that start reads afterwards.
 * isRequested is true for the span of the attempt.
 */
package r3

import ads.core.Price
import ads.tracking.WinTracking
import app.banner.BannerConfigImpl
import banner2.BannerAd
import banner3.BannerHeightController
import banner3.BannerTypeTracker
import bannercycle.BannerPrecacheCycleCallback
import bannercycle.RetryStrategy
import bannerpostbid.BannerDalvaVelManager
import jalritix.AdStateTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Precaches the next banner through the post-bid auction alone, bidding above the shown banner's
 * price (the bid request) and ending at the refresh's precache time.
 */
internal class BannerPrecacheDalvaVelCycleImpl(
    config: BannerConfigImpl,
    scope: CoroutineScope,
    val index: Int,
    val dalvaVelAuction: BannerDalvaVelManager,
    val analytics: AdStateTracker,
    val heightController: BannerHeightController,
    val bannerTypeTracker: BannerTypeTracker,
    val retryStrategy: RetryStrategy,
    private val precacheMillis: Long,
    private val callback: BannerPrecacheCycleCallback,
) : BaseBannerCycle(config, scope) {

    val logTag = "[BannerPrecache #$index]"
    private var error: String? = null

    /**
     * Precaching also requires post-bid to be enabled.
     */
    override fun canLoad(): Boolean = super.canLoad() && config.dalvaVelConfig.isEnabled

    fun start() {
        if (!canLoad()) return
        isRequested = true
        error = null
        job = scope.launch {
            analytics.updateImpressionId()
            val price = Price(bidRequest?.value ?: config.dalvaVelConfig.minPrice)
            withTimeoutOrNull(precacheMillis) {
                PrecacheDalvaVelContinuation(this@BannerPrecacheDalvaVelCycleImpl, price)()
            } ?: run { if (banner == null) error = "tmax" }
            isRequested = false
            val ad = banner
            if (ad != null) {
                // A success resets the retry backoff; a failure hands the callback the next delay.
                retryStrategy.reset()
                callback.onLoaded(this@BannerPrecacheDalvaVelCycleImpl)
            } else {
                callback.onFailed(this@BannerPrecacheDalvaVelCycleImpl, error.orEmpty(), retryStrategy.next())
            }
        }
    }

    fun notifyDalvaVelResult(ad: BannerAd? = null, bids: WinTracking? = null, error: String? = null) {
        // A null ad clears any banner held, so start reports a failure.
        banner = ad
        this.error = error
    }
}
