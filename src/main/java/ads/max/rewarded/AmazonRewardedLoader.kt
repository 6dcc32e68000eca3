package ads.max.rewarded

import app.bidding.CachedBidLoader
import bid.SessionInfo
import settings.AmazonSettings

internal class AmazonRewardedLoader(sessionInfo: SessionInfo, slotId: String?) : CachedBidLoader(sessionInfo, slotId) {

    /**
     * Settings are read from AmazonConfigHolder on every access, so they follow the current config
     * rather than the one present at construction.
     */
    override val settings: AmazonSettings
        get() = AmazonConfigHolder.get().rewardedSettings()
}
