/*
 * Provides process-wide default-dispatcher and IO coroutine scopes, created on first access to the
 * object; scope is an alias that returns defaultScope.
 */
package app.scopes.secondary

import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import consentlog.LoggingConfig

/**
 * Contains default coroutine scopes
 */
object CoroutineScopesAlt {

    val defaultScope: CoroutineScope
    val ioScope: CoroutineScope
    val scope: CoroutineScope get() = defaultScope

    init {
        val unhandledExceptionHandler = object : AbstractCoroutineContextElement(
                CoroutineExceptionHandler.Key
        ), CoroutineExceptionHandler {
            // Receives uncaught exceptions from coroutines launched in either scope and logs them
            // at SEVERE with the stack trace; when logging is disabled, they are dropped.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                val log = LoggingConfig.log
                if (log.isEnabled) {
                    val message = "Unhandled Exception Received: ${exception.message}"
                    log.logger.log(Level.SEVERE, message, exception)
                }
            }
        }
        // Each scope has its own SupervisorJob, so a failing child cancels neither its siblings
        // nor the scope.
        defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + unhandledExceptionHandler)
        ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + unhandledExceptionHandler)
    }

}
