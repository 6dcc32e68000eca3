/*
 * Logs a throwable at SEVERE, with its stack trace, when logging is enabled, and otherwise ignores
 * it.
 */
package analytics

import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import logs.LoggerHolder

internal class ErrorLogger(arity: Int) : Lambda<Unit>(arity), (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val log = LoggerHolder.log
        if (log.enabled) {
            // A throwable with no message is logged with an empty string, and the throwable itself
            // is still attached.
            log.logger.log(Level.SEVERE, throwable.message ?: "", throwable)
        }
    }

    companion object {
        /**
         * This shared instance is used by Analytics.subscribe for listener failures and stream
         * errors.
         */
        @JvmField
        val instance = ErrorLogger(1)
    }
}
