/*
 * Interstitial that also shows a fallback ad after the base show succeeds; the fallback's show and
 * close events update this interstitial's state.
 */
package lanvitec

import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import adrequest.AdRequestParams
import ads.interstitial.config.InterstitialOptions
import fallbackads.FallbackAds

class LanviTecInterstitial(
        adRequestParams: AdRequestParams,
        callbacks: LanviTecCallbacks,
        fallback: FallbackAds
) : InterstitialImpl(adRequestParams, InterstitialOptions(adRequestParams, false, callbacks)) {

    val fallback: FallbackAds = fallback.apply {
        // Inside apply, `this` is the FallbackAds, so the label is needed to hand the interstitial
        // itself to the listener.
        listener = InterstitialListener(this@LanviTecInterstitial)
    }

    override fun show(placement: String, activity: Activity): Boolean {
        return if (super.show(placement, activity)) {
            fallback.show(activity)
        } else {
            false
        }
    }
}
