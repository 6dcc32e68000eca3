package ads.prefs

import android.content.SharedPreferences

// SharedPreferences has no double type, so the value is stored as its raw long bits.
class PrefsDoubleSetting(val prefs: SharedPreferences, val key: String) : Setting<Double?> {
    override fun get(): Double? {
        // Without this check a missing key reads as 0L bits, which is 0.0, so it would look the
        // same as a stored zero.
        return if (!prefs.contains(key)) {
            null
        } else {
            Double.fromBits(prefs.getLong(key, 0L))
        }
    }

    override fun set(value: Double?) {
        prefs.edit().apply {
            if (value == null) {
                remove(key)
            } else {
                putLong(key, value.toRawBits())
            }
        }.commit()
    }
}
