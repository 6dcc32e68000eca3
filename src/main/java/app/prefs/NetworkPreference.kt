/*
 * A delegated nullable String property kept in SharedPreferences under the "network" key, which
 * every delegating property shares.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class NetworkPreference(private val prefs: SharedPreferences) : ReadWriteProperty<Any, String?> {
    private val defaultValue: String? = null
    override fun getValue(thisRef: Any, property: KProperty<*>): String? {
        return prefs.getString("network", defaultValue)
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
        // Writing null through putString removes the key, so the next read returns null.
        prefs.edit().putString("network", value).apply()
    }
}
