/*
 * Ignores its Int argument and only writes one CONFIG log line, when consent logging is enabled.
 */
package app.consent.sync

import java.util.logging.Level
import consentlog.LoggingConfig

internal class ShouldSyncOnSessionStart : suspend (Int) -> Unit {
    override suspend fun invoke(code: Int) {
        val log = LoggingConfig.log
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[Sync] sync on session started required detected")
        }
    }
}
