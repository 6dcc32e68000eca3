/*
 * Wraps the EUID string stored in one named preferences file in a Preference, built through an Rx
 * preferences wrapper; getEuid reads its value through that Preference.
 */
package identification

import android.content.Context
import app.compat.getPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import preferences.Preference

class EuidHolder(context: Context) {

    val euid: Preference<String>

    init {
        val preferences = context.getPreferences("com.lorrafen.identification.IDENTIFICATION_SETTINGS")
        val editor = RxSharedPreferences.create(preferences)
        euid = Preference(
            editor.getString("EUID", "")
        )
    }

    fun getEuid(): String = euid.get()
}
