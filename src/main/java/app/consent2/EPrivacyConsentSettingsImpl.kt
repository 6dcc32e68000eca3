/*
 * Stores ePrivacy consent settings in preferences built by ConsentPreferenceFactory, defaulting
 * the state to UNKNOWN. The state is saved as its integer code. The partner maps go through Gson,
 * and the list version is an integer preference under a factory-built key.
 */
package app.consent2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import settings.BaseStatusSettings as BaseConsentSettings
import app.consent3.ConsentPreferenceFactory
import preferences.Preference
import preferences.PreferenceSerializers as PreferenceStore

class EPrivacyConsentSettingsImpl(
    factory: ConsentPreferenceFactory,
    val gson: Gson
) : BaseConsentSettings<ConsentState>(
    factory,
    ConsentState.UNKNOWN,
    object : PreferenceStore.Serializer<ConsentState> {
        override fun serialize(value: ConsentState) = value.value.toString()
        /**
         * Text that is not a number, or a number that matches no code, gives UNKNOWN. For example,
         * "3" becomes PARTIAL and "7" becomes UNKNOWN.
         */
        override fun deserialize(serialized: String): ConsentState = serialized.toIntOrNull()
            ?.let { intValue -> ConsentState.values().find { consentState -> consentState.value == intValue } }
            ?: ConsentState.UNKNOWN
    }
), EPrivacyConsentSettings {

    // Because this is a custom getter, each access builds a new Preference. The TypeToken keeps
    // the Map<String, Boolean> type available to Gson.
    override val analyticsPartnerConsent: Preference<Map<String, Boolean>>
        get() = jsonPreference("analyticsPartnerConsent", gson, object : TypeToken<Map<String, Boolean>>() {})

    override val analyticsPartnerLegIntConsent: Preference<Map<String, Boolean>>
        get() = jsonPreference("analyticsPartnerLegIntConsent", gson, object : TypeToken<Map<String, Boolean>>() {})

    override val analyticsListVersion: Preference<Int>
        get() = factory.preferences.getInteger(factory.buildKey("analyticsListVersion"))
}
