package app.consent3

import prefs.Preference
import prefs.PreferenceRepository

class ConsentPreferenceFactory(
    private val prefix: String,
    private val preferences: PreferenceRepository
) {

    fun createPreference(
        default: Int,
        key: String
    ) = Preference(
        preferences.rxPreferences.getInteger(buildKey(key), default)
    )

    /**
     * For example, prefix "lat" and key "state" give "lat_state".
     */
    private fun buildKey(key: String) = "${prefix}_$key"

}
