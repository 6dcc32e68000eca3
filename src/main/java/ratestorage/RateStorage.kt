package ratestorage

import android.content.Context
import android.content.SharedPreferences
import rateconfig.RateStrings

/**
 * The rate dialog's counts: the game's show calls ("rate_count"), the dialogs shown
 * ("rate_view_count"), the call of the last one shown ("last_dialog_impression"), and
 * "rate_is_disabled" once it is no longer offered.
 */
class RateStorage(context: Context) {

    val preferences: SharedPreferences = context.getSharedPreferences("com.lorrafen.rate.SETTINGS", Context.MODE_PRIVATE)

    val rateCount: Int get() = preferences.getInt("rate_count", 0)

    fun viewCount(): Int = preferences.getInt("rate_view_count", 0)

    /** The game's show call this one is. */
    fun currentImpression(): Int = rateCount

    /** The first at the config's first impression, then every interval of calls since the last shown. */
    fun isTimeToShow(config: RateStrings): Boolean {
        val last = preferences.getInt("last_dialog_impression", 0)
        return if (last == 0) rateCount >= config.firstImpression else rateCount - last >= config.impressionInterval
    }
}
