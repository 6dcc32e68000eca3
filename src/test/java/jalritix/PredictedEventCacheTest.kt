package jalritix

import analytics.Analytics
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class PredictedEventCacheTest {

    @Test
    fun anEventShownAndNeverClosedIsSentAsItsCloseAtTheNextStart() {
        val app = AppStart.providers()
        val shown = Event("ad_watch", Bundle().apply {
            putString("reason", "SHOW")
            putString("placement", "level_end")
        })
        Analytics.registerEvent(shown)
        val cache = PredictedEventTracker(app).cacheFile.value
        // The file exists from the moment it is opened; its content comes when it is closed.
        AppStart.idleUntil { cache.length() > 0 }

        // The next start of the analytics sends it.
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe { events += it }
        PredictedEventTracker(app).start()
        fun closes() = events.filter { it.name == "ad_watch" && it.data.getString("reason") == "CLOSE" }
        AppStart.idleUntil { closes().isNotEmpty() }
        val closed = closes().single()
        assertEquals("level_end", closed.data.getString("placement"))
        assertEquals(shown.timestamp, closed.timestamp)
        // This second tracker replays the channel's SHOW and CLOSE on its own thread, so the cache
        // is gone once it has handled the CLOSE.
        AppStart.idleUntil { !cache.exists() }
    }

    @Test
    fun aMissingOrBrokenCacheLoadsNothing() {
        val tracker = PredictedEventTracker(RuntimeEnvironment.getApplication())
        assertNull(PredictedEventLoader(tracker).load())

        tracker.cacheFile.value.writeText("{\"name\":\"x\"}")
        assertNull(PredictedEventLoader(tracker).load())
    }
}
