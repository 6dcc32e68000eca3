/*
 * Waits for the Config's identifier to finish, then logs at CONFIG, sets identified to true, and
 * requests a config update with false.
 */
package config2

import logging.Logger2
import app.modules.config.ConfigModule
import java.util.logging.Level

class IdentificationCoroutine(private val config: Config) {
    suspend fun run() {
        val deferred = config.identifier.identify()
        deferred.await()
        val log: Logger2 = ConfigModule.instance
        val level = Level.CONFIG
        if (log.isEnabled) {
            log.logger.log(level, "Identification finished")
        }
        config.identified = true
        config.requestConfigUpdateIgnoreResult(false)
    }
}
