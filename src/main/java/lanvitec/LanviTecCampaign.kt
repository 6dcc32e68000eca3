package lanvitec

import ads.prefs.AdSettingsStore
import android.app.Activity
import android.content.Intent
import callbacks.CrossPromoCallback
import com.lorrafen.lanvitec.ui.LanviTecActivity
import rewarded.RewardedCallback

/**
 * A cross-promo campaign, shown once in a [LanviTecActivity]. A shown one counts as a cross-promo
 * impression (rewarded ones aside); a rewarded one rewards when the user closes it.
 */
class LanviTecCampaign internal constructor(
    private val settings: AdSettingsStore,
    private val rewarded: Boolean,
) {
    var callback: CrossPromoCallback? = null

    fun setCallback(callback: RewardedCallback) {
        this.callback = callback
    }

    fun show(activity: Activity): Boolean {
        LanviTecActivity.pending = this
        activity.startActivity(Intent(activity, LanviTecActivity::class.java))
        return true
    }

    fun onShown() {
        if (!rewarded) {
            settings.interstitialLanviTecImpressionCount++
            settings.lastInterstitialLanviTecImpression = System.currentTimeMillis()
        }
        callback?.onShow()
    }

    fun onClosed(byUser: Boolean) {
        if (rewarded && byUser) (callback as? RewardedCallback)?.onReward()
        callback?.onClose()
    }
}
