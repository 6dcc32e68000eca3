/*
 * Turns BidMachine load callbacks into the single result of a suspended load. On success it builds
 * request params and callbacks, wraps the view in a MelviTorAd and resumes with a success. On
 * failure it tears the view down if no ad owns it yet and resumes with a failure. The pending flag
 * is shared with the provider's cancellation handler, so once the ad owns the view, neither a
 * later failure nor a cancellation destroys it.
 */
package melvitor

import adrequest.AdRequestParams
import ads.loader.AdResult as AdShowResult
import banner2.BannerAd
import banner2.BannerPosition
import callbacks.AdCallbacks
import com.lorrafen.ads.AdNetwork
import app.compat.ViewUtils
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.ads.loading.AdRequest2
import dalvavel.now

internal class MelviTorLoadListener(
    private val defaultPrice: Double,
    private val provider: MelviTorProvider,
    private val auctionRequest: AdRequest2,
    private val startTime: Long,
    private val adUnitId: String,
    private val network: BannerPosition,
    private val bannerView: BannerView,
    private val bannerRequest: BannerRequest,
    private val pending: AtomicBoolean,
    private val continuation: CancellableContinuation<AdShowResult<BannerAd>>,
) : SimpleBannerListener() {

    override fun onAdLoaded(ad: BannerView) {
        val auctionResult = ad.auctionResult
        // Prefers the auction's cleared price over the floor. With a floor of 0.5 and an auction
        // price of 1.2, the ad is reported at 1.2; with no auction result it falls back to 0.5.
        val price = auctionResult?.price ?: defaultPrice
        val params = AdRequestParams(
            format = provider.adType,
            impressionId = auctionRequest.auctionId,
            priceFloor = price,
            startTime = startTime,
            endTime = provider.clock.now(),
            network = AdNetwork.BIDMACHINE_DALVAVEL,
            placement = adUnitId,
            creativeId = ad.auctionResult?.creativeId,
        )
        val callbacks = AdCallbacks(
            adRequest = params,
            network = network,
            impressionLevelTracker = auctionRequest.impressionLevelTracker,
            appLovinMaxRevenueFetcher = null,
            dalvaVelEnabled = true,
            adSettings = provider.adConfig,
        )
        // Wraps the listener's own bannerView field, which is the view the provider created and
        // placed in the container.
        val ad = MelviTorAd(
            bannerView = bannerView,
            adRequest = params,
            callbacks = callbacks,
            request = bannerRequest,
        )
        // Cleared before resuming, so a cancellation racing with this callback leaves the view to
        // the new ad instead of destroying it.
        pending.set(false)
        val result = provider.createSuccess(adUnitId, price, ad)
        // Skips resuming when the coroutine has already been cancelled or resumed, so a late
        // callback does nothing.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdLoadFailed(ad: BannerView, error: BMError) {
        // Tears the view down only while no ad owns it.
        if (pending.get()) {
            bannerView.setListener(null)
            bannerView.destroy()
            ViewUtils.forceDetach(bannerView, true)
        }
        val result = provider.createFailure(adUnitId, error.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
