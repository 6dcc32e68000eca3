package coroutines

import java.util.logging.Level
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import lg.Logging

/**
 * Each scope logs failures through the shared handler. Only uncaught exceptions from launch-style
 * coroutines reach it, because async failures surface at await.
 */
object CoroutineScopes {
    @JvmField
    val mainScope: CoroutineScope

    @JvmField
    val ioScope: CoroutineScope

    @JvmField
    val defaultScope: CoroutineScope

    /** The cross-promo's: its screen closed on the main thread, its Unity callbacks sent from anywhere. */
    val scope: CoroutineScope get() = mainScope
    val globalScope: CoroutineScope get() = defaultScope

    init {
        // Logs exceptions that are not handled inside the scopes below
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            val logger = Logging.logger
            val level = Level.SEVERE
            if (logger.isEnabled) {
                logger.delegate.log(level, "Unhandled Exception Received: ${e.message}", e)
            }
        }
        // MainScope already carries a SupervisorJob and the main dispatcher; only the handler is
        // added.
        mainScope = MainScope() + exceptionHandler
        // SupervisorJob keeps one failed child from cancelling its siblings and the whole scope.
        ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + exceptionHandler)
        defaultScope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)
    }
}
