/*
 * Creates integer preferences whose keys carry a fixed prefix, so several consent stores can share
 * one repository.
 */
package app.consent3

import preferences.Preference
import preferences.PreferenceRepository

class ConsentPreferenceFactory(
    private val prefix: String,
    val preferences: PreferenceRepository
) {

    val repository: PreferenceRepository get() = preferences

    fun createPreference(
        default: Int,
        key: String
    ) = Preference(
        preferences.rxPreferences.getInteger(buildKey(key), default)
    )

    /**
     * For example, prefix "lat" and key "state" give "lat_state".
     */
    fun buildKey(key: String) = "${prefix}_$key"

}
