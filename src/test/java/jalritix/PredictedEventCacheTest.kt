package jalritix

import android.os.Bundle
import com.lorrafen.analytics.event.Event
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PredictedEventCacheTest {

    @Test
    fun theEventSurvivesAReloadWithItsReasonClosed() {
        val app = RuntimeEnvironment.getApplication()
        val data = Bundle().apply {
            putString("reason", "SHOW")
            putString("placement", "level_end")
        }
        val event = Event("ad_predicted", data)
        PredictedEventSaver(event, PredictedEventTracker(app)).save()

        // A new tracker, as after a restart, reads the same file.
        val loaded = PredictedEventLoader(PredictedEventTracker(app)).load()!!

        assertEquals("ad_predicted", loaded.name)
        assertEquals(event.timestamp, loaded.timestamp)
        assertEquals("CLOSE", loaded.data.getString("reason"))
        assertEquals("level_end", loaded.data.getString("placement"))
    }

    @Test
    fun aMissingOrBrokenCacheLoadsNothing() {
        val tracker = PredictedEventTracker(RuntimeEnvironment.getApplication())
        assertNull(PredictedEventLoader(tracker).load())

        tracker.cacheFile.value.writeText("{\"name\":\"x\"}")
        assertNull(PredictedEventLoader(tracker).load())
    }
}
