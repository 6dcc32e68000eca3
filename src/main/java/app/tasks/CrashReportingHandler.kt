/*
 * Saves a crash snapshot from the owner's tracker into its store, notifies the owner, then passes
 * the exception to the previous handler or ends the process.
 */
package app.tasks

import ads.prefs.AdStore
import crashmemory.CrashMemoryData
import format.SessionFormatter
import kotlin.system.exitProcess

class CrashReportingHandler(
    val owner: CrashMonitor,
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(
        thread: Thread,
        throwable: Throwable
    ) {
        val tracker = owner.tracker
        val ad = CrashMemoryData(
            SessionFormatter.format(tracker.session),
            tracker.snapshot()
        )
        val adStore: AdStore = owner.store
        adStore.setAd(ad)
        adStore.setRetries(Thread.activeCount())
        owner.onCrash(thread, throwable)
        // With no previous handler, the process exits with status 2.
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, throwable) else exitProcess(2)
    }
}
