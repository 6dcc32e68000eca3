package lat

import app.consent3.ConsentPreferenceFactory
import preferences.Preference

/**
 *  Remote Config with LAT feature
 */
class LatConfig(private val remoteConfig: ConsentPreferenceFactory) {

    /**
     *  [Preference] with enabled state
     */
    val latEnabledFlow: Preference<Boolean>
        get() = remoteConfig.preferences.getPreference(
            name = remoteConfig.buildKey("isLatEnabled")
        )

}
