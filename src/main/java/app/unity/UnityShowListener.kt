/*
 * Maps each Unity Ads show callback onto a fixed state code set on the owning interstitial:
 * failure, start, click and completion each pass their own value, whatever placement or error the
 * SDK supplies.
 */
package app.unity

import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds

class UnityShowListener(
    val interstitial: UnityInterstitial
) : IUnityAdsShowListener {

    override fun onUnityAdsShowFailure(
        placementId: String?,
        error: UnityAds.UnityAdsShowError?,
        message: String?
    ) {
        interstitial.setState(4)
    }

    override fun onUnityAdsShowStart(placementId: String?) {
        interstitial.setState(3)
    }

    override fun onUnityAdsShowClick(placementId: String?) {
        interstitial.setState(5)
    }

    override fun onUnityAdsShowComplete(
        placementId: String?,
        state: UnityAds.UnityAdsShowCompletionState?
    ) {
        interstitial.setState(6)
    }
}
