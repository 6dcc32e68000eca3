package config.settings

import android.content.Context
import app.compat.getPreferences

/**
 * The cross-promo flags of the config's safety block.
 */
class ConfigInAppSettings(context: Context) {

    private val preferences = context.getPreferences("com.lorrafen.config.IN_APP_SETTINGS")

    /** Whether the cross-promo sends its analytics events. */
    var lanviTecEventsEnabled: Boolean
        get() = preferences.getBoolean("lanvitec_events_enabled", true)
        set(value) = preferences.edit().putBoolean("lanvitec_events_enabled", value).apply()
}
