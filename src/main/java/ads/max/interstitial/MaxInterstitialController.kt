/*
 * Wraps a loaded MaxInterstitialAd as an InterstitialImpl: construction hands the ad's callbacks
 * to MaxInterstitialEventListener, show checks readiness and the parent's gate before showing, and
 * destroy releases the ad, after which show returns false.
 */
package ads.max.interstitial

import ads.interstitial.config.InterstitialOptions
import android.app.Activity
import ads.impression.ImpressionListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import impression.ImpressionData
import java.time.Clock
import app.ads.max.AdImpressionEvent

class MaxInterstitialController(
    internal var impressionData: AdImpressionEvent,
    options: InterstitialOptions,
    maxAd: MaxInterstitialAd,
    impressionListener: ImpressionListener?,
    internal val calendar: Clock
) : InterstitialImpl(
    adImpressionEvent = impressionData,
    adHolder = options
) {

    override val allowsShow: Boolean = true

    /**
     * Held nullable so destroy can drop it; null means the ad is gone.
     */
    private var maxAd: MaxInterstitialAd? = maxAd

    init {
        maxAd.setListener(MaxInterstitialEventListener(this, options, impressionListener))
    }

    override fun getAdInfo(): ImpressionData = impressionData

    override fun show(placement: String, activity: Activity): Boolean {
        val ad = maxAd
        // showAd runs only when the ad exists, reports isReady, and super.show accepts; any failed
        // step returns false without showing.
        return if (ad != null && ad.isReady) {
            if (super.show(placement, activity)) {
                ad.showAd(placement, activity)
                return true
            }
            false
        } else {
            false
        }
    }

    override fun destroy() {
        maxAd?.run {
            setListener(null)
            destroy()
        }
        maxAd = null
        super.destroy()
    }
}
