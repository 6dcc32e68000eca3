/*
 * Listens for paid revenue on one MAX interstitial and turns each payment into an impression event
 * sent through the loader's settings. It uses the attempt id, request start time and floor that
 * were fixed when the ad was created.
 */
package ads.max.interstitial

import app.ads.max.AdImpressionEvent
import ads.core.AdFormat
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import impression.ImpressionId
import floor.CustomFloor

internal class AdRevenueForwarder(
    private val loader: BiddingInterstitialMaxMediatorLoader,
    private val attempt: ImpressionId,
    private val startTime: Long,
    private val biddingResult: CustomFloor
) : MaxAdRevenueListener {

    /**
     * The -1 sits where the load callback passes the clock reading as end time. The ad unit id
     * goes in as extra info only while bidding is enabled, otherwise null.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.settings.sendEvent(
            AdImpressionEvent.Factory.create(
                ad, AdFormat.INTERSTITIAL, attempt, startTime, -1,
                biddingResult, loader.biddingConfig.adUnitId.takeIf { loader.biddingConfig.isEnabled }
            ),
            null
        )
    }

}
