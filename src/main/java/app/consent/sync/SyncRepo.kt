package app.consent.sync

import app.consent3.ConsentPreferenceFactory
import preferences.Preference

/** The sync's stored state. */
class SyncRepo(factory: ConsentPreferenceFactory) {

    private val pending: Preference<Boolean> =
        Preference(factory.repository.rxPreferences.getBoolean(factory.buildKey("syncEnabled"), true))

    /** A sync is due: the consents changed, or the last sync failed; set until one succeeds. */
    fun syncEnabled(): Preference<Boolean> = pending
}
