/*
 * Wraps a loaded SDK InterstitialAd so that the shared InterstitialImpl logic controls showing and
 * teardown; the load continuation attaches the SDK ad after construction.
 */
package app.admob.interstitial

import android.app.Activity
import adrequest.AdRequestParams as AdConfig
import ads.interstitial.config.InterstitialOptions as InterstitialConfig
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.interstitial.InterstitialAd

internal class AdMobInterstitial(
        params: AdConfig,
        options: InterstitialConfig
) : InterstitialImpl(params, options) {

    var interstitialAd: InterstitialAd? = null

    override fun show(placement: String, activity: Activity): Boolean {
        // Copies the mutable property into a local, so the null check and the show call use the
        // same instance.
        val interstitialAd = interstitialAd
        // The SDK show runs only when an ad is attached and the base class accepts the show; a
        // null ad returns false without calling super.show.
        return if (interstitialAd != null && super.show(placement, activity)) {
            interstitialAd.show(activity)
            true
        } else {
            false
        }
    }

    override fun destroy() {
        // Detaches the callback before dropping the reference, so later SDK events no longer reach
        // this wrapper.
        interstitialAd?.fullScreenContentCallback = null
        interstitialAd = null
        super.destroy()
    }
}
