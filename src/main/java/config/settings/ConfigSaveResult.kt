package config.settings

import config.dto.ConfigDto

/**
 * What a config request left stored: a received config (changed or the same), a received config
 * that could not be read, or nothing received.
 */
sealed class ConfigSaveResult(val isChanged: Boolean) {

    class Success(isChanged: Boolean, val config: ConfigDto?) : ConfigSaveResult(isChanged)

    object Skipped : ConfigSaveResult(false)

    object Unchanged : ConfigSaveResult(false)
}
