/*
 * Turns the SDK's answer to one spot request into the loader's result and resumes the suspended
 * load with it. On success it builds AdRequestParams and a MiterixRewarded around the spot and
 * clears the shared cancelled flag; on failure it destroys the spot while the flag is still set.
 * Either way the continuation is resumed only while active.
 */
package app.rewarded

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import ads.interstitial.config.InterstitialOptions as AdControllerConfig
import adrequest.AdRequestParams
import kotlinx.coroutines.CancellableContinuation
import ads.postbid.PostBidRequest as AdLoadRequest
import ads.loader.AdResult
import rewarded.RewardedAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class SpotRequestListener(
    private val loader: MiterixRewardedLoader,
    private val request: AdLoadRequest,
    private val priceFloor: Double,
    private val startTime: Long,
    private val placement: String,
    private val spot: InneractiveAdSpot,
    private val cancelled: AtomicBoolean,
    private val continuation: CancellableContinuation<AdResult<RewardedAd>>,
) : InneractiveAdSpot.RequestListener {

    override fun onMiterixSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        val adFormat = loader.adType
        val impressionId = request.impressionId
        // The response time comes from the loader's clock, while startTime is the time passed in
        // when the load began.
        val timestamp = loader.clock.millis()
        // Assumes the loader's factory is an MiterixRewardedAd; any other factory throws
        // ClassCastException.
        val adNetwork = (loader.factory as MiterixRewardedAd).adNetwork

        val params = AdRequestParams(
            adFormat,
            impressionId,
            priceFloor,
            startTime,
            timestamp,
            adNetwork,
            placement
        )

        val config = AdControllerConfig(params, true, loader.networkConfig)
        val ad = MiterixRewarded(params, config, loader.sessionTracker, spot)

        val result = loader.createSuccess(placement, priceFloor, ad)

        // Clearing the flag before resuming hands the spot to the ad, so SpotCancellationHandler
        // no longer destroys it.
        cancelled.set(false)

        // A cancelled or already completed continuation is not resumed, and the result is dropped.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onMiterixFailedAdRequest(adSpot: InneractiveAdSpot, errorCode: InneractiveErrorCode) {
        // The error code's string form becomes the failure message.
        val message = "$errorCode"

        if (cancelled.get()) {
            spot.destroy()
        }

        val result = loader.createFailure(placement, message)

        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
