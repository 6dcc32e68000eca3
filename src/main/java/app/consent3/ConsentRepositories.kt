/*
 * Creates the consent repositories once and keeps them as fields. Each repository is wired to its
 * own key prefix in one shared preferences store. The GDPR, CCPA and AGAP stores also receive the
 * app's default shared preferences, and the GDPR, ePrivacy and AGAP stores receive the Gson
 * instance. The alias fields hold the same objects as gdprRepo and privacyRepo, not copies, so a
 * change made through one name is seen through the others.
 */
package app.consent3

import agap.AgapRepo
import android.content.Context
import androidx.preference.PreferenceManager
import app.compat.SharedPreferencesProvider
import app.consent.GdprConsentSettingsImpl
import app.consent.sync.SyncRepo
import app.consent2.EPrivacyConsentSettingsImpl
import applies.ApplicableRepo
import ccpa.CcpaRepo
import com.google.gson.Gson
import consent.ConsentSyncRepo
import app.consent.ConsentStatus
import easyconsent.ConsentStatusAdapter
import easyconsent.EasyConsentRepo
import lat.LatConfig
import preferences.PreferenceRepository

class ConsentRepositories(
    context: Context, gson: Gson
) {
    val consentRepo: ConsentSyncRepo

    val latRepo: LatConfig

    val applicableRepo: ApplicableRepo

    val easyConsentRepo: EasyConsentRepo

    val gdprRepo: GdprConsentSettingsImpl

    val ccpaRepo: CcpaRepo

    val privacyRepo: EPrivacyConsentSettingsImpl

    val agapRepo: AgapRepo

    val gdprRepoAlias: GdprConsentSettingsImpl

    val defaultRepo: GdprConsentSettingsImpl

    val privacyRepoAlias: EPrivacyConsentSettingsImpl

    val syncRepo: SyncRepo

    init {
        // Every repository below reads and writes this one store, and only the key prefixes keep
        // their entries apart. Each prefix string must therefore stay unique.
        val preferences = PreferenceRepository(
            SharedPreferencesProvider.get(context, "com.lorrafen.consent.CONSENT_SETTINGS_V2")
        )
        // This store is shared only with the GDPR, CCPA and AGAP repositories.
        val defaultPreferences = PreferenceRepository(PreferenceManager.getDefaultSharedPreferences(context))

        consentRepo = ConsentSyncRepo(ConsentPreferenceFactory("consent", preferences))
        latRepo = LatConfig(ConsentPreferenceFactory("lat", preferences))
        applicableRepo = ApplicableRepo(ConsentPreferenceFactory("applies", preferences))
        easyConsentRepo = EasyConsentRepo(
            ConsentPreferenceFactory("easyConsent", preferences),
            ConsentStatus.UNKNOWN,
            ConsentStatusAdapter()
        )
        gdprRepo = GdprConsentSettingsImpl(
            ConsentPreferenceFactory("gdprConsent", preferences),
            defaultPreferences,
            gson
        )
        ccpaRepo = CcpaRepo(
            ConsentPreferenceFactory("ccpaConsent", preferences),
            defaultPreferences
        )
        privacyRepo = EPrivacyConsentSettingsImpl(
            ConsentPreferenceFactory("privacyConsent", preferences),
            gson
        )
        agapRepo = AgapRepo(
            ConsentPreferenceFactory("agapConsent", preferences),
            defaultPreferences,
            gson
        )
        // These aliases must follow the assignments they copy. Both gdprRepoAlias and defaultRepo
        // end up referring to gdprRepo.
        gdprRepoAlias = gdprRepo
        defaultRepo = gdprRepoAlias
        privacyRepoAlias = privacyRepo
        syncRepo = SyncRepo(ConsentPreferenceFactory("sync", preferences))
    }

}
