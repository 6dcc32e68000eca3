/*
 * Requests a rewarded ad for one price floor and placement and suspends until the SDK's request
 * listener answers. Each load creates its own spot and shares a cancelled flag between
 * SpotRequestListener and SpotCancellationHandler: the listener clears it when it delivers an ad,
 * and the handler destroys the spot only while it is still set. The loader exposes its session
 * tracker and timeout config so the listener can build the ad.
 */
package app.rewarded

import ads.core.Price
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import services.AdServices as NetworkConfig
import dependencies.LoaderDependencies
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.postbid.PostBidRequest as AdLoadRequest
import ads.core.AdFormat
import dalvavel.BaseAdLoader
import ads.loader.AdPayload
import ads.loader.AdResult
import app.brivitra.DalvaVelLog
import rewarded.RewardedAd
import session.SessionTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

internal class MiterixRewardedLoader(
    config: LoaderDependencies,
) : BaseAdLoader<String, MiterixRewardedAd>(config.taskExecutor, AdFormat.REWARDED, config.networkConstants.timeoutConfig.scope) {

    val sessionTracker: SessionTracker = config.networkConstants.sessionTracker
    val networkConfig: NetworkConfig = config.networkConstants.timeoutConfig

    override suspend fun loadAd(adUnit: Pair<Price, String>?, payload: AdPayload, startTime: Long): AdResult<RewardedAd> {
        // The cast runs before the adUnit check, so a payload of another type throws
        // ClassCastException even when adUnit is null.
        val request = payload as AdLoadRequest
        return if (adUnit == null) {
            // A missing ad unit fails at once with an empty placement and no SDK request.
            createFailure("", "Unable to serve ad due to missing adUnit.")
        } else {
            // The pair is (price floor, placement), e.g. (1.5, "p1") gives floor 1.5 and placement
            // p1.
            val priceFloor = adUnit.first.value
            val placement = adUnit.second

            val log = DalvaVelLog.logger
            if (log.isEnabled) {
                log.logger.log(
                    Level.CONFIG,
                    "[MiterixRewarded] process request with priceFloor $priceFloor & placement: $placement"
                )
            }

            suspendCancellableCoroutine { continuation ->
                // Stays set until an ad is delivered, so the spot is destroyed on failure or cancellation.
                val cancelled = AtomicBoolean(true)

                // Each load builds a fresh spot with a fullscreen controller holding a video
                // content controller. MiterixRewarded later reads it back as the selected
                // fullscreen controller.
                val spot = InneractiveAdSpotManager.get().createSpot()
                val unitController = InneractiveFullscreenUnitController()
                unitController.addContentController(InneractiveFullscreenVideoContentController())
                spot.addUnitController(unitController)
                val adRequest = InneractiveAdRequest(placement)

                val requestListener = SpotRequestListener(
                    loader = this,
                    request = request,
                    priceFloor = priceFloor,
                    startTime = startTime,
                    placement = placement,
                    spot = spot,
                    cancelled = cancelled,
                    continuation = continuation,
                )

                // The cancellation handler is registered before requestAd, so a cancellation while
                // the request is in flight destroys the spot.
                continuation.invokeOnCancellation(SpotCancellationHandler(this, cancelled, spot))

                // The listener is attached before the request starts; it is what resumes the
                // continuation with success or failure.
                spot.setRequestListener(requestListener)
                spot.requestAd(adRequest)
            }
        }
    }
}
