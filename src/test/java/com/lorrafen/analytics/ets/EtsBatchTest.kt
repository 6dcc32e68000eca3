package com.lorrafen.analytics.ets

import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class EtsBatchTest {

    @Test
    fun busEventsGoInOneBatchAtTheThresholdAndAreThenDeleted() {
        val server = StandIn.start()
        Ets.start(server, """{"batch_threshold":10,"batch_interval_seconds":600}""")
        // The config's own events may be stored too, at any time: events are sent one by one until
        // ten are stored, and none is sent before.
        val mine = mutableListOf<String>()
        while (Ets.stored().size < 10 && server.events.sent.isEmpty()) {
            val name = "level_${mine.size + 1}"
            AnalyticsEvent.Builder(name).build().send()
            mine += name
            AppStart.idleUntil { name in Ets.stored() || server.events.sent.isNotEmpty() }
        }
        AppStart.idleUntil { server.events.sent.isNotEmpty() }

        val batch = server.events.sent.single()
        assertEquals(10, batch.events.size)
        assertEquals(mine, batch.names.filter { it.startsWith("level_") })
        AppStart.idleUntil { Ets.stored().isEmpty() }
    }
}
