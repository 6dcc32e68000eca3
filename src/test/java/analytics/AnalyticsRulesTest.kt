/*
 * Sends 100 events from four pool threads and checks the seq_num values they carry on the bus. The
 * numbers must form one consecutive run in arrival order, replacing each event's own -1. A global
 * "level" of 7 overrides each event's "x". After removeData, an event keeps its own value.
 */
package analytics

import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class AnalyticsRulesTest {

    @Test
    fun sequenceNumbersFollowTheBusOrderAcrossThreadsAndGlobalParamsWin() {
        AppStart.providers()
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe { events += it }
        // Events already on the bus are counted here so that only the 100 new ones are checked.
        val first = events.size
        Analytics.putData(7, "level")

        val pool = Executors.newFixedThreadPool(4)
        repeat(100) { i ->
            pool.execute { Analytics.registerEvent(AnalyticsEvent("e$i", Bundle().apply { putString("level", "x"); putInt("seq_num", -1) })) }
        }
        pool.shutdown()
        // The pool gets at most 5 seconds to finish; idleUntil then waits for delivery on the bus.
        pool.awaitTermination(5, TimeUnit.SECONDS)
        AppStart.idleUntil { events.size == first + 100 }

        val sent = events.drop(first)
        val numbers = sent.map { it.data.getInt("seq_num") }
        // If the first new event got 12, the rest must be 13 through 111 in arrival order.
        assertEquals((numbers.first() until numbers.first() + 100).toList(), numbers)
        // Global params replace the event's own; seq_num and session replace both.
        assertEquals(setOf("7"), sent.map { it.data.getString("level") }.toSet())
        Analytics.removeData("level")
        AnalyticsEvent.Builder("after").put("x", "level").build().send()
        AppStart.idleUntil { events.last().name == "after" }
        assertEquals("x", events.last().data.getString("level"))
    }
}
