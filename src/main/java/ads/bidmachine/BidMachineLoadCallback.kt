/*
 * Receives BidMachine load results for one request and completes the suspended loadAd call. On
 * success it builds impression data and interstitial options, wraps the SDK ad and request in a
 * BidMachineInterstitial, marks loading finished and resumes with the provider's success result.
 * On failure it destroys the ad through the provider and resumes with a failure. Both paths resume
 * only while the continuation is active, so a result after cancellation is not delivered.
 */
package ads.bidmachine

import adrequest.AdRequestParams
import interstitial.InterstitialAd2 as Interstitial
import dalvavel.now
import ads.interstitial.config.InterstitialOptions
import ads.loader.AdResult
import ads.postbid.PostBidRequest
import com.lorrafen.ads.AdNetwork
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.SimpleInterstitialListener
import io.bidmachine.utils.BMError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class BidMachineLoadCallback(
    private val floorPrice: Double,
    private val provider: BidMachineInterstitialProvider,
    private val dalvaVelRequest: PostBidRequest,
    private val startTime: Long,
    private val placement: String,
    private val ad: InterstitialAd,
    private val bidRequest: InterstitialRequest,
    private val loading : AtomicBoolean,
    private val continuation: CancellableContinuation<AdResult<Interstitial>>
): SimpleInterstitialListener() {
    override fun onAdLoaded(ad: InterstitialAd) {
        // The auction price takes precedence over the floor. For example, a floor of 1.5 and an
        // auction price of 2.1 records 2.1, and with no auction result 1.5 is used.
        val price = ad.auctionResult?.price ?: floorPrice
        val adParams = AdRequestParams(
            format = provider.adType,
            impressionId = dalvaVelRequest.impressionId,
            priceFloor = price,
            startTime = startTime,
            endTime = provider.clock.now(),
            network = AdNetwork.BIDMACHINE_DALVAVEL,
            placement = placement,
            creativeId = ad.auctionResult?.creativeId)
        val options = InterstitialOptions(
            impressionData = adParams,
            isPostBid = true,
            services = provider.auctionConfig)
        val interstitial = provider.createSuccess(
            placement = placement,
            priceFloor = price,
            ad = BidMachineInterstitial(adParams, options, this.ad, bidRequest))
        // The flag is cleared only after the wrapper owns the ad, so a later clearListener call
        // leaves the ad alone.
        loading.set(false)
        if (continuation.isActive) continuation.resume(interstitial)
    }

    override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
        // Loading is still true on this path, so clearListener detaches and destroys the failed
        // ad.
        provider.clearListener(this.ad, loading)
        val adResult = provider.createFailure(placement, error.message)
        if (continuation.isActive) continuation.resume(adResult)
    }
}
