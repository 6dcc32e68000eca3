/*
 * Dispatches session events by number. A new session clears configUpdated and requests a config
 * update with false, event 104 calls cancelRequests on the Config, and any other value does
 * nothing.
 */
package config2

import logging.Logger2
import app.modules.config.ConfigModule
import java.util.logging.Level

class SessionStartCoroutine(private val config: Config) {
    suspend fun run(event: Int) {
        // 101 marks the start of a new session
        if (event == 101) {
            val log: Logger2 = ConfigModule.instance
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "New session started")
            }
            config.configUpdated = false
            config.requestConfigUpdateIgnoreResult(false)
        } else if (event == 104) {
            config.cancelRequests()
        }
    }
}
