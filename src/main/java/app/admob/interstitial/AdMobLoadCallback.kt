/*
 * Relays the two SDK load outcomes to a replaceable listener; once listener is null, any later
 * callback is silently discarded.
 */
package app.admob.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Wrapper class for listener to [InterstitialAd] load callback.
 */
internal class AdMobLoadCallback : InterstitialAdLoadCallback() {

    /**
     * Cleared when the coroutine is cancelled and after a load failure.
     */
    var listener: AdMobLoadContinuation? = null

    override fun onAdLoaded(ad: InterstitialAd) {
        listener?.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        listener?.onAdFailedToLoad(error)
    }

}
