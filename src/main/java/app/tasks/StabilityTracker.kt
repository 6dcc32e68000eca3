package app.tasks

import ads.prefs.AdStore
import android.content.Context
import app.anr.AnrReport
import app.anr.AnrWatchdog
import adslog.AdsLog
import app.memory.RamUtils
import java.util.logging.Level
import coroutines.CoroutineScopes
import io.reactivex.Observable
import kotlinx.coroutines.launch
import session.SessionTracker

/**
 * The app's stability for the ads, kept in their settings store: crashes (through its
 * [CrashMonitor]), ANRs from the watchdog, and whether a session was active when the process
 * ended. As a [ClockSource]: the time since the last crash and since the last ANR, -1 for none.
 */
class StabilityTracker(
    private val context: Context,
    val store: AdStore,
    private val sessionTracker: SessionTracker,
) : ClockSource {

    val sessionChannel = SessionChannel(store)

    val crashMonitor = CrashMonitor(store, this)

    /** The current session, as a crash ends it. */
    val session: SessionTracker.Session get() = sessionTracker.session

    init {
        val sessionActive = SessionStateLambda(this)
        CoroutineScopes.ioScope.launch {
            MappedFlow(sessionTracker.sessionStates()).collect { sessionActive(it) }
        }
        Observable.create(AnrWatchdog()).subscribe(::onAnr)
    }

    /** The memory at this moment. */
    fun snapshot(): RamUtils.RamInfo = RamUtils.getRamInfo(context)

    private fun onAnr(report: AnrReport) {
        if (AdsLog.isEnabled) AdsLog.logger.log(Level.WARNING, report.toString())
        store.setExpiryTime(System.currentTimeMillis())
    }

    override fun getElapsedMillis(): Long = since(store.getLoadTime())

    override fun getUptimeMillis(): Long = since(store.getExpiryTime())

    private fun since(time: Long): Long = if (time == 0L) -1L else System.currentTimeMillis() - time

    /** Whether a session is active, kept for the next start (read once there). */
    class SessionChannel(private val store: AdStore) {
        fun setSessionActive(active: Boolean) = store.setPaused(active)
    }
}
