/*
 * Checks that each call through ActionListener logs a running count, so three calls give messages
 * numbered 1, 2 and 3.
 */
package app.tracking

import logging.LogSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import testing.Logs
import java.util.logging.Level

class UserActionTrackerTest {

    @Test
    fun eachUserActionIsCounted() {
        val logs = Logs(LogSettings.name)
        LogSettings.setLevel(Level.FINE)
        val tracker: ActionListener = UserActionTracker()

        repeat(3) { tracker.onUserAction() }

        assertEquals((1..3).map { "User action registered: $it" }, logs.matching("User action"))
    }
}
