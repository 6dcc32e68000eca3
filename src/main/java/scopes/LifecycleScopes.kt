/*
 * One app-wide coroutine scope on the default dispatcher; its SupervisorJob keeps one failing
 * child from cancelling the rest, and uncaught errors are logged at SEVERE only while the logger
 * is enabled.
 */
package scopes

import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import logs.LoggerHolder

/**
 * Scope of the lifecycle module's collectors.
 */
object LifecycleScopes {
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
            val log = LoggerHolder.logger
            if (log.isEnabled) {
                log.delegate.log(Level.SEVERE, "Unhandled Exception Received: ${e.message}", e)
            }
        }
    )
}
