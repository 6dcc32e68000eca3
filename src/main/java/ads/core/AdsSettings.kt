package ads.core

import android.content.Context
import com.f2prateek.rx.preferences2.RxSharedPreferences

/** The ads' own settings: whether the remove-ads purchase was made. */
internal class AdsSettings(context: Context) {

    val prefs: RxSharedPreferences =
        RxSharedPreferences.create(context.getSharedPreferences("com.lorrafen.ads.SETTINGS", Context.MODE_PRIVATE))

    /** Called with the purchase state: true once remove-ads is purchased, which turns ads off. */
    fun setAdsEnabled(purchased: Boolean) {
        prefs.getBoolean(DISABLE_ADS_PURCHASED).set(purchased)
    }

    companion object {
        const val DISABLE_ADS_PURCHASED = "disable_ads_purchased"
    }
}
