/*
 * Joins the MAX ad listener base with the rewarded listener interface, so onUserRewarded has an
 * empty default that subclasses may override.
 */
package ads.max.rewarded

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import ads.max.interstitial.BaseMaxAdListener

internal open class BaseRewardedListener : BaseMaxAdListener(), MaxRewardedAdListener {
    // Rewarded video
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    }
}
