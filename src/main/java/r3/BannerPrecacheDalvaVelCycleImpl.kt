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
import impression.ImpressionData
import jalritix.AdStateTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Precaches the next banner through the post-bid auction alone, bidding above the shown banner's
 * price (the bid request) and ending at the refresh's precache time.
 */
internal class BannerPrecacheDalvaVelCycleImpl(
    var config: BannerConfigImpl,
    override val scope: CoroutineScope,
    val index: Int,
    val dalvaVelAuction: BannerDalvaVelManager,
    val analytics: AdStateTracker,
    val heightController: BannerHeightController,
    val bannerTypeTracker: BannerTypeTracker,
    val retryStrategy: RetryStrategy,
    private val precacheMillis: Long,
    private val callback: BannerPrecacheCycleCallback,
) : BannerCycle {

    val logTag = "[BannerPrecache #$index]"
    var placementId = ""
        private set
    private var bidRequest: Price? = null
    private var job: Job? = null
    private var error: String? = null
    private var visible = false

    override var isRequested = false
        private set
    override val isLoading: Boolean get() = job?.isActive == true
    override var banner: BannerAd? = null
        private set
    override val isReady: Boolean get() = banner != null && !isAttached
    override val isAttached: Boolean get() = visible && banner?.isShowing == true
    override val adInfo: ImpressionData? get() = banner?.impressionData

    override fun canLoad(): Boolean = !isLoading && banner == null && config.dalvaVelConfig.isEnabled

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
                retryStrategy.reset()
                callback.onLoaded(this@BannerPrecacheDalvaVelCycleImpl)
            } else {
                callback.onFailed(this@BannerPrecacheDalvaVelCycleImpl, error.orEmpty(), retryStrategy.next())
            }
        }
    }

    fun notifyDalvaVelResult(ad: BannerAd? = null, bids: WinTracking? = null, error: String? = null) {
        banner = ad
        this.error = error
    }

    override fun setVisible(value: Boolean) {
        visible = value
        if (value) banner?.show()
    }

    override fun setBidRequest(bidRequest: Price?) {
        this.bidRequest = bidRequest
    }

    override fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    override fun setCallback(config: BannerConfigImpl) {
        this.config = config
    }

    override fun destroy() {
        job?.cancel()
        banner?.destroy()
        banner = null
        isRequested = false
    }
}
