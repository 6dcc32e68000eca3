package app.logging2

import android.util.Log

/**
 * Reports errors that the app goes on after, whatever the modules' log level.
 */
object DebugLog {

    @JvmStatic
    fun logException(throwable: Throwable) {
        Log.e("DebugLog", throwable.message, throwable)
    }
}
