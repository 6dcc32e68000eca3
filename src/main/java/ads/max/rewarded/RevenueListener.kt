/*
 * Reports each paid impression of a MAX waterfall rewarded ad as an impression event built from
 * the ad, its impression id, the load's start time, its custom floor and the loader's extra info.
 */
package ads.max.rewarded

import ads.core.AdFormat
import app.ads.max.AdImpressionEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import floor.CustomFloor
import impression.ImpressionId

/** The waterfall rewarded ad's paid impressions, sent through MAX's provider (no load end: -1). */
internal class RevenueListener(
    private val loader: MaxRewardedLoader,
    private val impressionId: ImpressionId,
    private val startTime: Long,
    private val customFloor: CustomFloor,
) : MaxAdRevenueListener {
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.maxWrapper.sendEvent(
            AdImpressionEvent.Factory.create(ad, AdFormat.REWARDED, impressionId, startTime, -1, customFloor, loader.extraInfo()),
            null,
        )
    }
}
