/*
 * Provides process-wide IO and default-dispatcher coroutine scopes, built once when the object is
 * first accessed, that share one exception handler.
 */
package app.scopes.primary

import app.modules.config.ConfigModule
import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Contains default coroutine scopes
 */
internal object CoroutineScopes {

    val ioScope: CoroutineScope
    val defaultScope: CoroutineScope

    init {
        val unhandledExceptionHandler = object : AbstractCoroutineContextElement(
                CoroutineExceptionHandler.Key
        ), CoroutineExceptionHandler {

            override fun handleException(context: CoroutineContext, exception: Throwable) {
                val log = ConfigModule.log
                if (log.isEnabled) {
                    val message = "Unhandled Exception Received: ${exception.message}"
                    log.logger.log(Level.SEVERE, message, exception)
                }
            }

        }

        // SupervisorJob keeps one failed child from cancelling its siblings or the scope; uncaught
        // failures of launched coroutines go to the handler, which logs them only when logging is
        // enabled and otherwise drops them.
        ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + unhandledExceptionHandler)
        defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + unhandledExceptionHandler)
    }

}
