/*
 * Checks that a StabilityTracker built on a started session stores an uncaught worker-thread
 * exception in AdSettingsStore. It records the thread name, exception text, session, retry count
 * and elapsed time, then still passes the throwable to the handler that was installed before it.
 */
package app.tasks

import ads.prefs.AdSettingsStore
import crash.CrashDataV2
import lifecycle.LifecycleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CrashCaptureTest {

    @Test
    fun anUncaughtExceptionIsStoredThenHandedToThePreviousHandler() {
        val app = RuntimeEnvironment.getApplication()
        val handed = mutableListOf<Throwable>()
        // Installed before the tracker is created, so it is the previous handler; the list records
        // everything that reaches it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handed += e }
        val store = AdSettingsStore(app)
        val sessions = LifecycleModule.getInstance(app).sessionTracker
        sessions.startSession()
        val tracker = StabilityTracker(app, store, sessions)
        assertEquals(-1L, tracker.getElapsedMillis())

        // join() returns only after the thread has died, so the whole handler chain has run before
        // the checks.
        Thread { throw IllegalStateException("boom") }.apply { name = "worker"; start(); join() }

        assertEquals("boom", handed.single().message)
        val crash = store.getSettings() as CrashDataV2
        assertEquals("worker", crash.thread)
        assertEquals("java.lang.IllegalStateException: boom", crash.exception)
        assertTrue(tracker.getElapsedMillis() in 0..5_000)
        assertEquals("id=1, state=101", store.getAd()!!.session)
        assertTrue(store.getRetryCount() > 0)
    }
}
