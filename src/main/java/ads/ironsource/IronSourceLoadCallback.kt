/*
 * Completes a suspended IronSource load when the demand-only SDK reports a result for the
 * instance. When the ad is ready, it builds impression data with the requested floor as the price,
 * wraps the instance in an IronSourceInterstitial and resumes with the provider's success result.
 * On failure it resumes with a failure that carries the error code as text. Both paths first
 * remove this callback from the shared list and resume only while the continuation is active.
 */
package ads.ironsource

import adrequest.AdRequestParams
import interstitial.InterstitialAd2 as Interstitial
import dalvavel.now
import ads.interstitial.config.InterstitialOptions
import ads.ironsource.demandonly.DemandOnlyInterstitialCallbacks
import ads.ironsource.demandonly.DemandOnlyInterstitialListener
import ads.loader.AdResult
import ads.postbid.PostBidRequest
import com.lorrafen.ads.AdNetwork
import com.ironsource.mediationsdk.logger.IronSourceError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class IronSourceLoadCallback(
    instanceId: String,
    private val provider: IronSourceInterstitialProvider,
    private val dalvaVelRequest: PostBidRequest,
    private val priceFloor: Double,
    private val startTime: Long,
    private val continuation: CancellableContinuation<AdResult<Interstitial>>
) : DemandOnlyInterstitialListener(instanceId) {

    override fun onInterstitialAdReady(instanceId: String) {
        val adParams = AdRequestParams(
            format = provider.adType,
            impressionId = dalvaVelRequest.impressionId,
            priceFloor = priceFloor,
            startTime = startTime,
            endTime = provider.clock.now(),
            network = AdNetwork.IRONSOURCE_DALVAVEL,
            placement = instanceId
        )
        val options = InterstitialOptions(
            impressionData = adParams,
            isPostBid = true,
            services = provider.auctionConfig
        )
        // Unregistering comes before the wrapper is built, so later events in the shared list
        // reach the wrapper's own listener rather than this callback.
        DemandOnlyInterstitialCallbacks.listeners.remove(this)
        val interstitial = provider.createSuccess(
            placement = instanceId,
            priceFloor = priceFloor,
            ad = IronSourceInterstitial(adParams, options, instanceId)
        )
        if (continuation.isActive) continuation.resume(interstitial)
    }

    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        DemandOnlyInterstitialCallbacks.listeners.remove(this)
        // The numeric error code becomes the failure message, so a code of 509 is reported as
        // "509".
        val adResult = provider.createFailure(instanceId, error.errorCode.toString())
        if (continuation.isActive) continuation.resume(adResult)
    }
}
