/*
 * Wraps a loaded BidMachine InterstitialAd as an InterstitialImpl. Construction attaches a
 * BidMachineAdListener so display events reach this wrapper. show defers to the base class before
 * calling the SDK, and win and loss notices go to the AdRequest that produced the ad. destroy
 * detaches and releases the SDK ad.
 */
package ads.bidmachine

import adrequest.AdRequestParams
import ads.interstitial.config.InterstitialOptions
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import io.bidmachine.AdRequest
import io.bidmachine.interstitial.InterstitialAd

internal class BidMachineInterstitial(
    params: AdRequestParams,
    options: InterstitialOptions,
    interstitialAd: InterstitialAd,
    private val request: AdRequest<*, *, *>,
) : InterstitialImpl(params, options) {

    /**
     * Nullable so destroy can drop the SDK ad; once it is null, show returns false.
     */
    private var interstitialAd: InterstitialAd? = interstitialAd

    init {
        interstitialAd.setListener(BidMachineAdListener(this))
    }

    override fun show(placement: String, activity: Activity): Boolean {
        val ad = interstitialAd
        // A null ad short-circuits the condition, so a destroyed wrapper never runs the base class
        // show.
        return if (ad == null || !super.show(placement, activity)) {
            false
        } else {
            ad.show()
            true
        }
    }

    override fun notifyWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    override fun notifyLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    override fun destroy() {
        // The listener is detached before destroy, so the SDK ad stops calling back into this
        // wrapper.
        interstitialAd?.setListener(null)
        interstitialAd?.destroy()
        interstitialAd = null
        super.destroy()
    }
}
