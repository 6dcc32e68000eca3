/*
 * Stores the Additional Consent status, which defaults to UNKNOWN, beside the provider list and
 * the consent string.
 */
package agap

import app.consent.ConsentStatus
import app.consent3.ConsentPreferenceFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import easyconsent.ConsentStatusAdapter
import preferences.Preference
import preferences.PreferenceRepository
import settings.BaseStatusSettings
import zc.AgapPartner

/** The stored Additional Consent: its status, the providers last loaded and IABTCF_AddtlConsent. */
class AgapRepo(factory: ConsentPreferenceFactory, defaultPreferences: PreferenceRepository, gson: Gson) :
    BaseStatusSettings<ConsentStatus>(factory, ConsentStatus.UNKNOWN, ConsentStatusAdapter()) {

    /**
     * Stored as JSON through Gson; the anonymous TypeToken keeps the List's element type, which
     * erasure would lose.
     */
    val partners: Preference<List<AgapPartner>> = gsonPreference("partners", gson, object : TypeToken<List<AgapPartner>>() {})

    /**
     * Lives in the default preferences under the IAB key, not in the consent storage.
     */
    val additionalConsent: Preference<String> = defaultPreferences.stringPreference("IABTCF_AddtlConsent")
}
