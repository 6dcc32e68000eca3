/*
 * Wraps one loaded MAX rewarded ad. Its callbacks become numeric state codes passed to setState,
 * and show plays the ad only when MAX reports it ready and the parent's show check agrees. On
 * display, the impression data is rebuilt from the shown ad and written to the info holder before
 * the state change and the optional impression callback. destroy detaches the listener and frees
 * the MAX ad before the parent cleans up.
 */
package ads.max.rewarded

import android.app.Activity
import app.ads.max.AdImpressionEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxRewardedAd
import ads.core.AdFormat
import ads.impression.ImpressionListener
import ads.interstitial.config.InterstitialOptions as AdInfoHolder
import java.time.Clock
import impression.ImpressionData
import session.SessionTracker

internal class MaxRewardedImpl(
    adData: AdImpressionEvent,
    adInfoHolder: AdInfoHolder,
    sessionTracker: SessionTracker,
    ad: MaxRewardedAd,
    impressionListener: ImpressionListener?,
    private val calendar: Clock,
) : com.lorrafen.ads.controller.rewarded.RewardedImpl(adData, adInfoHolder, sessionTracker) {

    /**
     * Replaced on display, so getAdInfo returns load-time data before the ad is shown and
     * display-time data after.
     */
    var adData = adData
        private set

    private var rewardedAd: MaxRewardedAd? = ad

    init {
        // MAX callbacks are forwarded as numeric ad state codes.
        ad.setListener(object : BaseRewardedListener() {
            override fun onAdClicked(ad: MaxAd) {
                setState(5)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                setState(4)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                // Keeps the load's ad type, impression id, start time, floor and extra info; only
                // the ad fields and the end time change, and the end time is now the display time.
                this@MaxRewardedImpl.adData = AdImpressionEvent.Factory.create(
                    ad = ad,
                    adType = this@MaxRewardedImpl.adData.adType,
                    impressionId = this@MaxRewardedImpl.adData.impressionId,
                    startTime = this@MaxRewardedImpl.adData.startTime,
                    endTime = calendar.millis(),
                    customFloor = this@MaxRewardedImpl.adData.customFloor,
                    extraInfo = this@MaxRewardedImpl.adData.extraInfo,
                )
                adInfoHolder.impressionData = this@MaxRewardedImpl.adData
                setState(3)
                impressionListener?.onImpression(AdFormat.REWARDED)
            }

            override fun onAdHidden(ad: MaxAd) {
                setState(7)
            }

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                setState(6)
            }
        })
    }

    override fun show(placement: String, activity: Activity): Boolean {
        rewardedAd?.let { ad ->
            if (ad.isReady && super.show(placement, activity)) {
                ad.showAd(placement, activity)
                return true
            }
        }
        return false
    }

    override fun destroy() {
        rewardedAd?.let { ad ->
            ad.setListener(null)
            ad.destroy()
        }
        // With the reference cleared, any later show returns false.
        rewardedAd = null
        super.destroy()
    }

    override fun getAdInfo(): ImpressionData = adData

    override fun isBidding(): Boolean = true
}
