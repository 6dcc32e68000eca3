package app.tasks

import ads.prefs.AdSettingsStore
import lifecycle.LifecycleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class AnrToStabilityTest {

    @Test
    fun aBlockedMainThreadIsKeptAsTheLastAnr() {
        val app = RuntimeEnvironment.getApplication()
        val store = AdSettingsStore(app)
        val tracker = StabilityTracker(app, store, LifecycleModule.getInstance(app).sessionTracker)
        assertEquals(-1L, tracker.getUptimeMillis())
        // The main thread answers the watchdog's pings for a second.
        repeat(4) { Thread.sleep(250); AppStart.idle() }

        // The test runs on the main thread: it answers nothing while it sleeps here.
        Thread.sleep(6_500)
        val end = System.currentTimeMillis() + 3_000
        while (store.getExpiryTime() == 0L && System.currentTimeMillis() < end) Thread.sleep(50)

        assertTrue(tracker.getUptimeMillis() in 0..3_000)
    }
}
