package app.tasks

import ads.prefs.AdStore
import crash.CrashDataV2

/**
 * Catches the app's uncaught exceptions: the crash, the session and memory it ends and the thread
 * count go to the ads' settings store before the previous handler takes the exception.
 */
class CrashMonitor(val store: AdStore, val tracker: StabilityTracker) {

    init {
        // TaskRunnable's case 0 (out of the build with its other cases): the previous handler is kept.
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReportingHandler(this, Thread.getDefaultUncaughtExceptionHandler())
        )
    }

    /** Keeps [throwable] as the last crash, with its time. */
    fun onCrash(thread: Thread, throwable: Throwable) {
        val now = System.currentTimeMillis()
        store.setListener(CrashDataV2(now, throwable.toString(), thread.name))
        store.setLoadTime(now)
    }
}
