package ads.levelplay.rewarded

import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

/** LevelPlay's manual rewarded listener, set before its init; the rewarded ad in use is its [delegate]. */
class RewardedManualListener : LevelPlayRewardedVideoManualListener {
    var delegate: LevelPlayRewardedVideoManualListener? = null
}
