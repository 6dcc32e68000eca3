package consent

import app.consent3.ConsentPreferenceFactory

/** The consent flow's own stored state. */
class ConsentSyncRepo(factory: ConsentPreferenceFactory) {

    /** The flow reached its end once. */
    val flowFinished = factory.repository.booleanPreference(factory.buildKey("flowFinished"))
}
