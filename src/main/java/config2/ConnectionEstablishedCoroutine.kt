/*
 * Reacts to an established connection: logs at FINE when the config module logger is enabled, then
 * calls the Config's update request with false.
 */
package config2

import logging.Logger2
import app.modules.config.ConfigModule
import java.util.logging.Level

class ConnectionEstablishedCoroutine(private val config: Config) {
    suspend fun run(value: Boolean) {
        val log: Logger2 = ConfigModule.instance
        val level = Level.FINE
        if (log.isEnabled) {
            log.logger.log(level, "Connection established")
        }
        config.requestConfigUpdateIgnoreResult(false)
    }
}
