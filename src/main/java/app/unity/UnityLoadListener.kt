/*
 * Completes one suspended Unity interstitial load. The load callback builds AdRequestParams timed
 * from the creation of this listener, wraps them in a UnityInterstitial and resumes the loader
 * with a success; the failure callback resumes it with a failure named after the load error.
 */
package app.unity

import ads.loader.AdResult
import adrequest.AdRequestParams
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.UnityAds
import ads.postbid.PostBidRequest as InterstitialAdRequest
import ads.ad.Ad
import dalvavel.now
import ads.interstitial.config.InterstitialOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class UnityLoadListener(
    val loader: UnityLoader,
    val adUnit: InterstitialAdRequest,
    val priceFloor: Double,
    val placementId: String,
    val continuation: CancellableContinuation<AdResult<Ad>>
) : IUnityAdsLoadListener {
    /**
     * Taken when UnityLoader builds the listener, right before UnityAds.load, so endTime minus
     * startTime covers the load.
     */
    private val requestStartTime = loader.clock.now()

    override fun onUnityAdsAdLoaded(placement: String?) {
        val params = AdRequestParams(
            format = loader.adType,
            impressionId = adUnit.impressionId,
            priceFloor = priceFloor,
            startTime = requestStartTime,
            endTime = loader.clock.now(),
            network = AdNetwork.UNITY_DALVAVEL,
            placement = placementId
        )
        val options = InterstitialOptions(
            impressionData = params,
            isPostBid = true,
            services = loader.settings
        )
        // The placement reported by the SDK, or an empty id when it is null, becomes the id that
        // UnityAds.show later receives.
        val interstitial = UnityInterstitial(
            adRequestParams = params,
            options = options,
            unityPlacementId = placement.orEmpty()
        )

        val result = loader.createSuccess(placementId, priceFloor, interstitial)
        // isActive prevents a second resume, which would throw, and drops callbacks that arrive
        // after cancellation.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

    override fun onUnityAdsFailedToLoad(
        placement: String?,
        error: UnityAds.UnityAdsLoadError?,
        message: String?
    ) {
        // The failure reason is the error enum's name, or empty when the SDK passes no error.
        val result = loader.createFailure(placementId, error?.name.orEmpty())
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }

}
