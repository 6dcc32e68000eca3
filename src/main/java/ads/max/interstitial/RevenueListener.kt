/*
 * Reports each paid impression of a MAX waterfall interstitial as an impression event built from
 * the ad, the load attempt, its start time and its floor.
 */
package ads.max.interstitial

import ads.core.AdFormat
import app.ads.max.AdImpressionEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import floor.CustomFloor
import impression.ImpressionId

/** The waterfall interstitial's paid impressions, sent through MAX's provider (no load end: -1). */
internal class RevenueListener(
    private val loader: MaxInterstitialLoader,
    private val attempt: ImpressionId,
    private val startTime: Long,
    private val bidInfo: CustomFloor,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        // The ad unit id is passed only while bidding is enabled, and null otherwise.
        val unit = loader.adUnitConfig.adUnitId.takeIf { loader.biddingConfig.isEnabled }
        loader.sdk.sendEvent(AdImpressionEvent.Factory.create(ad, AdFormat.INTERSTITIAL, attempt, startTime, -1, bidInfo, unit), null)
    }
}
