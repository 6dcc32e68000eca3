/*
 * Loads BidMachine interstitials for the post-bid flow by turning the callback-based SDK into a
 * suspending loadAd. Each call builds a fresh InterstitialAd with the unit's price floor and
 * attaches a BidMachineLoadCallback, which resumes the coroutine with success or failure. It also
 * registers a BidMachineCancelHandler for cancellation. An AtomicBoolean shared by the callback
 * and the cancel handler records whether the ad is still loading, so clearListener destroys only
 * ads not yet owned by a BidMachineInterstitial.
 */
package ads.bidmachine

import ads.bidding.provider.BidderProvider
import interstitial.InterstitialAd2 as Interstitial
import services.AdServices as AuctionConfig
import ads.core.AdFormat
import ads.loader.AdResult
import ads.loader.AdPayload as LoadRequest
import ads.core.Price
import dalvavel.BaseAdLoader as BaseInterstitialLoader
import ads.postbid.PostBidRequest
import ads.postbid.log.PostBidLog
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.suspendCancellableCoroutine

internal class BidMachineInterstitialProvider(bidderProvider: BidderProvider) :
    BaseInterstitialLoader<String, BidMachineInterstitialAdapter>(bidderProvider.adapter, AdFormat.INTERSTITIAL, bidderProvider.scope) {

    /**
     * Passed as the services of every InterstitialOptions that the load callback builds.
     */
    val auctionConfig: AuctionConfig = bidderProvider

    override suspend fun loadAd(adUnit: Pair<Price, String>?, request: LoadRequest, startTime: Long): AdResult<Interstitial> {
        // Unchecked cast: any other LoadRequest type throws ClassCastException here.
        val dalvaVelRequest = request as PostBidRequest
        // With no adUnit, the floor becomes 0.0 and the placement empty, and the load still goes
        // ahead.
        val priceFloor = adUnit?.first?.value ?: 0.0
        val placement = adUnit?.second ?: ""
        val log = PostBidLog.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[BidMachineInter] process request with priceFloor $priceFloor")
        }

        return suspendCancellableCoroutine { continuation ->
            val isLoading = AtomicBoolean(true)

            val interstitialAd = InterstitialAd(dalvaVelRequest.activity)
            val interstitialRequest = InterstitialRequest.Builder()
                .setPriceFloorParams(PriceFloorParams().addPriceFloor(priceFloor))
                .build()

            // The listener and the cancel hook are attached before load, so a result or a cancel
            // always finds its handler.
            interstitialAd.setListener(BidMachineLoadCallback(priceFloor, this, dalvaVelRequest, startTime, placement, interstitialAd, interstitialRequest, isLoading, continuation))
            continuation.invokeOnCancellation(BidMachineCancelHandler(this, isLoading, interstitialAd))

            interstitialAd.load(interstitialRequest)
        }
    }

    // Destroys the ad unless it has already been handed over to an interstitial
    internal fun clearListener(ad: InterstitialAd, loading: AtomicBoolean) {
        // The load callback clears the flag on success, so a cancel that comes after success
        // leaves the ad to the wrapper's own destroy.
        if (loading.get()) {
            ad.setListener(null)
            ad.destroy()
        }
    }

}
