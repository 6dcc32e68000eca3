/*
 * Receives the outcome of one Miterix ad-spot request and resumes the loader's suspended coroutine
 * with either a failure or a MiterixBanner. On failure it destroys the spot while the shared flag
 * is still set. On success it clears that flag first, which hands the spot to the new banner, and
 * it builds request params timed from the creation of this listener to the success callback.
 */
package app.miterix

import ads.loader.AdResult
import adrequest.AdRequestParams
import adslog.AdsLog
import android.widget.FrameLayout
import banner2.BannerContainer
import banner2.BannerAd
import dalvavel.now
import banner2.BannerPosition
import callbacks.AdCallbacks
import app.ads.loading.AdRequest2 as BannerAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SpotRequestListener(
    val loader: BannerLoader,
    val cancelled: AtomicBoolean,
    val adSpot: InneractiveAdSpot,
    val continuation: CancellableContinuation<AdResult<BannerAd>>,
    val placementId: String,
    val container: BannerContainer?,
    val request: BannerAdRequest,
    val priceFloor: Double,
    val options: BannerPosition
) : InneractiveAdSpot.RequestListener {
    /**
     * Captured when BannerLoader builds the listener, just before it sends the request, so
     * startTime to endTime spans the load.
     */
    private val requestStartTime = loader.clock.now()

    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        val logger = AdsLog.logger
        if (logger.isEnabled) {
            logger.delegate.log(Level.INFO, "[MiterixBanner] Loading failed with error: $errorCode")
        }

        if (cancelled.get()) {
            this.adSpot.destroy()
        }

        val result = loader.createFailure(placementId, errorCode.toString())
        // isActive guards against resuming a continuation that was cancelled or already resumed; a
        // late callback then does nothing.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        // container is non-null here because BannerLoader takes this path only when
        // container?.position was non-null.
        val adLayout = FrameLayout(container!!.context)
        val params = AdRequestParams(
            format = loader.adType,
            impressionId = request.impressionId,
            priceFloor = priceFloor,
            startTime = requestStartTime,
            endTime = loader.clock.now(),
            network = loader.adNetwork,
            placement = placementId
        )
        val callbacks = AdCallbacks(
            params,
            options,
            request.placement,
            null,
            true,
            loader.adSettings
        )

        // Cleared before the banner is built so that a later cancellation no longer destroys a
        // spot the banner now owns.
        cancelled.set(false)

        val bannerAd = MiterixBanner(
            bannerContainer = container,
            layout = adLayout,
            adSpot = adSpot,
            requestParams = params,
            callbacks = callbacks
        )

        val result = loader.createSuccess(placementId, priceFloor, bannerAd)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
