/*
 * Supplies the LevelPlay network settings for mediation. The NetworkSettings lambda yields the
 * slotId from settings, or an empty string when settings or slotId is null.
 */
package ads.levelplay

import mediation.BaseMediationConfig
import session.SessionTracker
import mediation.settings.NetworkSettings

internal class MediationConfig(
    type: SessionTracker,
    mediatorName: String,
) : BaseMediationConfig(type, mediatorName) {

    override fun networkSettings(): NetworkSettings {
        return NetworkSettings { settings?.slotId.orEmpty() }
    }
}
