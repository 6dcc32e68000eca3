/*
 * Checks that a new image announced on MediaStore's external images while the game Activity is in
 * the foreground sets adClosingPausedTill to about five seconds later. An image announced after
 * the Activity is paused and stopped, and the session stop delay has run, must leave that value
 * unchanged.
 */
package screenshot

import ads.prefs.AdSettingsStore
import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class ScreenshotTrackerTest {

    @Test
    fun aScreenshotInForegroundPausesAdClosingForFiveSecondsAndNotInBackground() {
        val app = AppStart.providers()
        val store = AdSettingsStore(app)
        val resolver = app.contentResolver
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val before = System.currentTimeMillis()
        // The observer registers on the ads' scope, in its time: the image is announced until seen.
        val end = before + 10_000
        // Sends a new announcement every 200 ms for up to 10 s, until the pause is set.
        while (store.adClosingPausedTill == 0L && System.currentTimeMillis() < end) {
            resolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12"), null)
            AppStart.idle()
            Thread.sleep(200)
        }
        val pause = store.adClosingPausedTill
        // The pause is now plus 5000 ms, where now falls between before and this check.
        assertTrue(pause in before + 5000..System.currentTimeMillis() + 5000)

        // In background no screenshot counts.
        game.pause().stop()
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Thread.sleep(1000)
        resolver.notifyChange(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "13"), null)
        AppStart.idle()
        Thread.sleep(1000)
        assertEquals(pause, store.adClosingPausedTill)
    }
}
