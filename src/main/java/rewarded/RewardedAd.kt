package rewarded

import android.app.Activity
import impression.ImpressionData

/** A loaded rewarded ad: shown once for a placement, then destroyed. */
interface RewardedAd {
    fun show(placement: String, activity: Activity): Boolean

    fun isShowing(): Boolean

    fun getAdInfo(): ImpressionData

    fun destroy()
}
