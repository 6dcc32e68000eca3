/*
 * A delegated Double property stored in SharedPreferences under "costAmount" as raw long bits.
 * Every property using it on the same preferences shares that one key.
 */
package app.prefs

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class CostPreference(private val prefs: SharedPreferences) : ReadWriteProperty<Any, Double> {
    private val defaultValue = 0.0

    // doubles are stored as their raw long bits
    override fun getValue(thisRef: Any, property: KProperty<*>): Double {
        val default = defaultValue.toBits()
        return Double.fromBits(prefs.getLong("costAmount", default))
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Double) {
        // NaN and infinities are stored as 0.0, so reading after setting 1.0 / 0 gives 0.0.
        val storeValue = if (value.isNaN() || value.isInfinite()) defaultValue else value
        prefs.edit().putLong("costAmount", storeValue.toBits()).apply()
    }
}
