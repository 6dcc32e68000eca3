/*
 * Turns the SDK's full-screen events into numeric state codes that are set on the owning
 * AdMobInterstitial.
 */
package app.admob.interstitial

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AdMobFullScreenCallback(
        private val owner: AdMobInterstitial
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        owner.setState(6)
    }

    override fun onAdShowedFullScreenContent() {
        owner.setState(3)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // A show failure reports state 4 if the owner already counts as showing, and state 1
        // otherwise.
        val newState = if (owner.isShowing()) 4 else 1
        owner.setState(newState)
    }

    override fun onAdClicked() {
        owner.setState(5)
    }
}
