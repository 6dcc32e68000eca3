/*
 * Completes a suspended load. On success it builds the request params, wraps the SDK ad in an
 * AdMobInterstitial with a full-screen callback, and resumes with a success result. On failure it
 * resumes with a failure result carrying the SDK error message.
 */
package app.admob.interstitial

import adrequest.AdRequestParams
import interstitial.InterstitialAd2
import ads.interstitial.config.InterstitialOptions
import ads.loader.AdResult
import ads.postbid.PostBidRequest as InterstitialRequest
import dalvavel.now
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AdMobLoadContinuation(
        private val loader: AdMobInterstitialLoader,
        private val request: InterstitialRequest,
        private val price: Double,
        private val startTime: Long,
        private val adUnitId: String,
        private val continuation: CancellableContinuation<AdResult<InterstitialAd2>>,
        private val callback: AdMobLoadCallback
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        // The load time comes from the loader's clock when the callback fires and is stored next
        // to the original start time; the SDK response id is recorded as well.
        val params = AdRequestParams(
                loader.adType,
                request.impressionId,
                price,
                startTime,
                loader.clock.now(),
                AdNetwork.ADMOB_DALVAVEL,
                adUnitId,
                ad.responseInfo.responseId
        )
        val options = InterstitialOptions(params, true, loader.analytics)
        val interstitial = AdMobInterstitial(params, options)
        interstitial.interstitialAd = ad
        // Binding the callback to the wrapper means show, click and dismiss events update that
        // wrapper's state.
        ad.fullScreenContentCallback = AdMobFullScreenCallback(interstitial)

        val result = loader.createSuccess(adUnitId, price, interstitial)
        // The isActive guard skips resuming a continuation that was already cancelled or resumed.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // Only the failure path unhooks the listener; after a success it stays set.
        callback.listener = null

        val result = loader.createFailure(adUnitId, error.message)
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
