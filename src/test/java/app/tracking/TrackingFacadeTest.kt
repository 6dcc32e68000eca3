/*
 * Checks that TrackingFacade sends a level attempt to LevelAttemptTracker, which replaces the
 * stored default of -1 in gameDataLevelAttempt, and sends a user action to UserActionTracker,
 * whose running count appears in the captured log.
 */
package app.tracking

import ads.prefs.AdSettingsStore
import java.util.logging.Level
import logging.LogSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.Logs

@RunWith(RobolectricTestRunner::class)
class TrackingFacadeTest {

    @Test
    fun aLevelAttemptIsStoredAndAUserActionCounted() {
        val logs = Logs(LogSettings.name)
        // The level is set before any action so the count message is logged and caught by logs.
        LogSettings.setLevel(Level.FINE)
        val store = AdSettingsStore(RuntimeEnvironment.getApplication())
        val tracking = TrackingFacade(LevelAttemptTracker(store), UserActionTracker())
        assertEquals(-1, store.gameDataLevelAttempt.get())

        tracking.onLevelAttempt(3)
        tracking.onUserAction()

        assertEquals(3, store.gameDataLevelAttempt.get())
        assertEquals(listOf("User action registered: 1"), logs.matching("User action"))
    }
}
