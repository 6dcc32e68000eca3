/*
 * Interstitial that hands display to the Unity Ads SDK once the base class accepts the show call.
 */
package app.unity

import adrequest.AdRequestParams
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.unity3d.ads.UnityAds
import ads.interstitial.config.InterstitialOptions

class UnityInterstitial(
    adRequestParams: AdRequestParams,
    options: InterstitialOptions,
    val unityPlacementId: String
) : InterstitialImpl(adRequestParams, options) {
    val showListener = UnityShowListener(this)

    /**
     * UnityAds.show runs only when super.show returns true, and the value returned is that of
     * super.show; the Unity display reports its outcome later through showListener.
     */
    override fun show(placement: String, activity: Activity): Boolean {
        return if (super.show(placement, activity)) {
            UnityAds.show(activity, unityPlacementId, showListener)
            true
        } else false
    }
}
