/*
 * Turns display-time MAX callbacks into state codes on the owning MaxInterstitialController, and
 * on display refreshes the impression event.
 */
package ads.max.interstitial

import ads.interstitial.config.InterstitialOptions
import ads.impression.ImpressionListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import ads.core.AdFormat
import app.ads.max.AdImpressionEvent

class MaxInterstitialEventListener(
    private val controller: MaxInterstitialController,
    private val adHolder: InterstitialOptions,
    private val callback: ImpressionListener?
) : BaseMaxAdListener() {

    override fun onAdClicked(ad: MaxAd) {
        controller.setState(5)
    }

    override fun onAdHidden(ad: MaxAd) {
        controller.setState(6)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val currentAd = controller.impressionData
        // Builds the event from the displayed ad while carrying format, impression id, loading
        // time, bid info and network unit id over from the load-time event.
        controller.impressionData = AdImpressionEvent.create(
            ad = ad,
            format = currentAd.format,
            adInfoProvider = currentAd.impressionId,
            loadingTime = currentAd.loadingTime,
            now = controller.calendar.millis(),
            bidInfo = currentAd.bidInfo,
            networkUnitId = currentAd.networkUnitId
        )
        // Controller and options get the same new event before the state change and the impression
        // callback run.
        adHolder.impressionData = controller.impressionData
        controller.setState(3)
        callback?.onImpression(AdFormat.INTERSTITIAL)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        controller.setState(4)
    }
}
