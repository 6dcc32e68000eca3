package app.logging2

import java.util.logging.Level
import logging.LogSettings

/** Reports exceptions that the code catches and goes on after. */
object DebugLog {

    fun logException(exception: Throwable) {
        LogSettings.logger.log(Level.WARNING, exception.message, exception)
    }
}
