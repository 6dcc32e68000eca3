package config.callback

import config.dto.ConfigDto

/**
 * Told when a config request has stored a changed config.
 */
fun interface ConfigUpdateCallback {
    fun onConfigUpdated(config: ConfigDto?)
}
