package r3

import ads.core.Price
import ads.tracking.WinTracking
import app.banner.BannerConfigImpl
import app.banner2.BannerMediator
import banner2.BannerAd
import banner3.BannerHeightController
import banner3.BannerTypeTracker
import bannercycle.BannerCycleCallback
import bannercycle.RetryStrategy
import bannercycle.WaterfallTracker
import bannerlog.LoggerHolder
import bannerpostbid.BannerDalvaVelManager
import jalritix.AdStateTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.logging.Level

/**
 * One banner load: the mediator's load (within its timeout), then, with post-bid on, the post-bid
 * auction bidding above the mediator's price; the higher-priced banner is kept, the other
 * destroyed. The callback hears of the banner, or of the failure with the delay before a retry.
 */
internal class BannerAdCycleImpl(
    config: BannerConfigImpl,
    scope: CoroutineScope,
    val index: Int,
    val mediator: BannerMediator,
    val dalvaVelAuction: BannerDalvaVelManager,
    val analytics: AdStateTracker,
    val heightController: BannerHeightController,
    val bannerTypeTracker: BannerTypeTracker,
    val waterfallTracker: WaterfallTracker,
    val retryStrategy: RetryStrategy,
    private val callback: BannerCycleCallback,
) : BaseBannerCycle(config, scope) {

    val logTag = "[BannerCycle #$index]"
    private var mediatorAd: BannerAd? = null
    private var mediatorError: String? = null
    private var dalvaVelAd: BannerAd? = null
    private var dalvaVelError: String? = null

    /** Starts the load, unless one is running or a banner is held. */
    fun start() {
        if (!canLoad()) return
        isRequested = true
        mediatorAd = null
        mediatorError = null
        dalvaVelAd = null
        dalvaVelError = null
        job = scope.launch {
            analytics.updateImpressionId()
            if (analytics.floorConfig != null) analytics.updateCustomFloor()
            LoadMediatorContinuation(this@BannerAdCycleImpl, scope)()
            if (mediatorAd == null && mediatorError == null) mediatorError = "Mediator unavailable."
            if (config.dalvaVelConfig.isEnabled) {
                val price = mediatorAd?.impressionData?.revenue ?: bidRequest?.value ?: config.dalvaVelConfig.minPrice
                LoadDalvaVelContinuation(this@BannerAdCycleImpl, Price(price))()
            }
            finish()
        }
    }

    fun notifyLoadResult(ad: BannerAd? = null, error: String? = null, hasCustomFloor: Boolean) {
        mediatorAd = ad
        mediatorError = error
        if (hasCustomFloor) analytics.floorConfig?.onLoadResult(ad != null)
    }

    fun notifyDalvaVelResult(ad: BannerAd? = null, bids: WinTracking? = null, error: String? = null) {
        dalvaVelAd = ad
        dalvaVelError = error
        if (LoggerHolder.log.isEnabled && bids != null) LoggerHolder.log.logger.log(Level.FINE, "$logTag post-bid won: $bids")
    }

    private fun finish() {
        val mediated = mediatorAd
        val postBid = dalvaVelAd
        // The post-bid banner was bid above the mediator's price.
        val winner = if (postBid != null) {
            mediated?.destroy()
            postBid
        } else {
            mediated
        }
        isRequested = false
        banner = winner
        if (winner != null) {
            retryStrategy.reset()
            winner.setTimestamp(System.currentTimeMillis())
            if (visible) winner.show()
            callback.onLoaded(this)
        } else {
            callback.onFailed(this, dalvaVelError ?: mediatorError.orEmpty(), retryStrategy.next())
        }
    }
}
