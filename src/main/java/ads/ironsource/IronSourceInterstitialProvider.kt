/*
 * Loads IronSource demand-only interstitials for the post-bid flow as a suspending loadAd. The
 * adUnit pairs a price floor with an instance id. A load registers an IronSourceLoadCallback in
 * the shared DemandOnlyInterstitialCallbacks list, then adds an IronSourceCallbackHandler that
 * removes it on cancellation. It then asks the SDK to load that instance, and the callback later
 * resumes the coroutine.
 */
package ads.ironsource

import ads.bidding.bridge.BidderWrapper
import interstitial.InterstitialAd2 as Interstitial
import services.AdServices as AuctionConfig
import ads.core.AdFormat
import ads.ironsource.demandonly.DemandOnlyInterstitialCallbacks
import ads.loader.AdResult
import ads.loader.AdPayload as LoadRequest
import ads.core.Price
import dalvavel.BaseAdLoader as BaseInterstitialLoader
import ads.postbid.PostBidRequest
import ads.postbid.log.PostBidLog
import com.ironsource.mediationsdk.IronSource
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class IronSourceInterstitialProvider(wrapper: BidderWrapper) :
    BaseInterstitialLoader<String, IronSourceInterstitialAdapter>(wrapper.adapter, AdFormat.INTERSTITIAL, wrapper.scope) {

    val auctionConfig: AuctionConfig = wrapper

    override suspend fun loadAd(adUnit: Pair<Price, String>?, request: LoadRequest, startTime: Long): AdResult<Interstitial> {
        // Unchecked cast: a request that is not a PostBidRequest throws ClassCastException here.
        val dalvaVelRequest = request as PostBidRequest
        return adUnit?.let {
            val priceFloor = it.first.value
            val instanceId = it.second
            val log = PostBidLog.log
            if (log.isEnabled) {
                log.logger.log(Level.CONFIG, "[IronSourceInterstitial] process request with priceFloor $priceFloor & instanceId: $instanceId")
            }

            // The callback is registered and the cancel hook added before the SDK load call, so a
            // result for this instance finds its callback.
            suspendCancellableCoroutine { continuation ->
                val callback = IronSourceLoadCallback(instanceId, this, dalvaVelRequest, priceFloor, startTime, continuation)
                DemandOnlyInterstitialCallbacks.listeners.add(callback)
                continuation.invokeOnCancellation(IronSourceCallbackHandler(this, callback))
                IronSource.loadISDemandOnlyInterstitial(dalvaVelRequest.activity, instanceId)
            }
        } ?: createFailure("", "Unable to serve ad due to missing adUnit.")
    }
}
