/*
 * Saves the etag asynchronously, then writes the config string with commit only when it differs
 * from the stored one. It returns whether the config changed; the etag is written every call.
 */
package config.settings

import androidx.core.content.edit

class SaveLanviTecConfigBlock(
    private val settings: ConfigSettings,
    private val etag: String,
    private val lanviTecConfig: String
) {
    suspend operator fun invoke(): Boolean {
        settings.preferences.edit { putString("lanvitec_config_etag", etag) }

        val modified =
            lanviTecConfig != (settings.preferences.getString("config_lanvitec", "") ?: "")
        if (modified) {
            settings.preferences.edit(commit = true) {
                putString("config_lanvitec", lanviTecConfig)
            }
        }
        return modified
    }
}
