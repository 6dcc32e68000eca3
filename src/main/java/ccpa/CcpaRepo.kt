/*
 * Keeps the CCPA consent status in the consent preferences, stored as its integer value with
 * UNKNOWN as the default, and keeps the US privacy string as a separate preference of the default
 * preferences.
 */
package ccpa

import app.consent3.ConsentPreferenceFactory
import consent.ConsentStatus
import preferences.Preference
import preferences.PreferenceRepository
import preferences.PreferenceSerializers
import settings.BaseStatusSettings

/** The stored ads (CCPA) consent, and the IAB US privacy string beside the IAB keys. */
class CcpaRepo(factory: ConsentPreferenceFactory, defaultPreferences: PreferenceRepository) :
    BaseStatusSettings<ConsentStatus>(factory, ConsentStatus.UNKNOWN, object : PreferenceSerializers.Serializer<ConsentStatus> {
        override fun serialize(value: ConsentStatus): String = value.value.toString()
        /**
         * A missing or non-numeric stored value becomes -1 before ConsentStatus.fromInt maps it.
         */
        override fun deserialize(serialized: String): ConsentStatus = ConsentStatus.fromInt(serialized.toIntOrNull() ?: -1)
    }) {

    val usPrivacyString: Preference<String> = defaultPreferences.stringPreference("IABUSPrivacy_String")
}
