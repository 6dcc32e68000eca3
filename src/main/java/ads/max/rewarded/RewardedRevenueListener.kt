/*
 * Forwards each paid-revenue callback from a MAX rewarded ad to maxWrapper.sendEvent as an
 * impression event built from the load's ImpressionId, start time and floor.
 */
package ads.max.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import ads.core.AdFormat
import floor.CustomFloor
import impression.ImpressionId
import app.ads.max.AdImpressionEvent

class RewardedRevenueListener(
    private val loader: BiddingRewardedMaxMediatorLoader,
    private val loadParams: ImpressionId,
    private val loadStartTime: Long,
    private val adState: CustomFloor,
) : MaxAdRevenueListener {

    /**
     * loadEndTimeMillis is fixed at -1 here, unlike the load listener, which reads the clock at
     * load time; network follows the same bidding rule as in the load listener.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        loader.maxWrapper.sendEvent(
            event = AdImpressionEvent.state(
                ad = ad,
                adFormat = AdFormat.REWARDED,
                loadParams = loadParams,
                adState = adState,
                network = if (loader.biddingConfig.isEnabled) loader.biddingConfig.adUnitId else null,
                loadStartTimeMillis = loadStartTime,
                loadEndTimeMillis = -1L,
            ),
            null,
        )
    }
}
