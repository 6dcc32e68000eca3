/*
 * Relays BidMachine display callbacks for a loaded interstitial to the wrapping
 * BidMachineInterstitial. Impression, click and close events each become a setState call with a
 * fixed code.
 */
package ads.bidmachine

import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.SimpleInterstitialListener

internal class BidMachineAdListener(private val interstitial: BidMachineInterstitial) :
    SimpleInterstitialListener() {

    override fun onAdImpression(ad: InterstitialAd) {
        interstitial.setState(3)
    }

    override fun onAdClicked(ad: InterstitialAd) {
        interstitial.setState(5)
    }

    /**
     * The finished flag is ignored, so every close sets the same code.
     */
    override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
        interstitial.setState(6)
    }
}
