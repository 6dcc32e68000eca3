package coroutines

import adslog.AdsLog
import java.util.logging.Level
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/** Logs what a coroutine of the ads throws, instead of letting it crash the app. */
class LoggingExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (AdsLog.isEnabled) AdsLog.logger.log(Level.SEVERE, "Uncaught in $context", exception)
    }
}
