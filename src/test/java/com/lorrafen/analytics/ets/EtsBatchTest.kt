package com.lorrafen.analytics.ets

import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // The config's own events may be on the bus too: with them, one short of 10.
        Thread.sleep(500)
        val mine = (1 until 10 - Ets.stored().size).map { "level_$it" }
        mine.forEach { AnalyticsEvent.Builder(it).build().send() }
        AppStart.idleUntil { Ets.stored().containsAll(mine) }
        assertTrue(server.events.sent.isEmpty())

        AnalyticsEvent.Builder("level_end").build().send()
        AppStart.idleUntil { server.events.sent.isNotEmpty() }

        val batch = server.events.sent.single()
        assertEquals(10, batch.events.size)
        assertEquals(mine + "level_end", batch.names.filter { it.startsWith("level_") })
        AppStart.idleUntil { Ets.stored().isEmpty() }
    }
}
