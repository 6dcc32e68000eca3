/*
 * Gives empty bodies to the six MaxAdListener callbacks, so subclasses such as the load listener
 * and MaxInterstitialEventListener override only the callbacks they handle.
 */
package ads.max.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

open class BaseMaxAdListener : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // Ignored
    }

    override fun onAdClicked(ad: MaxAd) {
        // Ignored
    }

    override fun onAdHidden(ad: MaxAd) {
        // Ignored
    }

    override fun onAdDisplayed(ad: MaxAd) {
        // Ignored
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Ignored
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        // Ignored
    }
}
