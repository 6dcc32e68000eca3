package rewarded

import android.app.Activity
import ads.ad.Ad

/** A loaded rewarded ad: shown once for a placement, then destroyed. */
interface RewardedAd : Ad {
    fun show(placement: String, activity: Activity): Boolean

    fun isShowing(): Boolean
}
