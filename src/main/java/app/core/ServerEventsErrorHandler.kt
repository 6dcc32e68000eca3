/*
 * Logs a failure's message at SEVERE level only when the shared logger is enabled; otherwise the
 * failure is dropped.
 */
package app.core

import logs.LoggerHolder
import java.util.logging.Level

internal object ServerEventsErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val log = LoggerHolder.log
        if (log.isEnabled) {
            log.logger.log(Level.SEVERE, "LoadServerEvents error: ${throwable.message}")
        }
    }
}
