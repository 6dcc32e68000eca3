package fallbackads

import android.app.Activity
import lanvitec.LanviTec
import promoshow.ShowListener

/** The cross-promo campaign an interstitial shows in its place; its show and close go to [listener]. */
class FallbackAds(private val lanviTec: LanviTec) {

    var listener: ShowListener? = null

    /** False when the cross-promo may not show now. */
    fun show(activity: Activity): Boolean {
        val campaign = lanviTec.getCampaign() ?: return false
        campaign.callback = listener
        return campaign.show(activity)
    }
}
