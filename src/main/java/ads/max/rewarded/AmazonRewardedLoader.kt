/*
 * Gives the cached bid loader its rewarded settings, read from AmazonConfigHolder on every access
 * instead of being stored once.
 */
package ads.max.rewarded

import app.bidding.CachedBidLoader
import session.SessionTracker
import settings.AmazonSettings

internal class AmazonRewardedLoader(sessionInfo: SessionTracker, slotId: String?) : CachedBidLoader(sessionInfo, slotId) {

    override val settings: AmazonSettings
        get() = AmazonConfigHolder.get().rewardedSettings()
}
