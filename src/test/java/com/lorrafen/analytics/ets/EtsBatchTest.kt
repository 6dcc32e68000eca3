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
        // The config's own events are on the bus too: fewer than 10 with these.
        val mine = (0..5).map { "level_$it" }
        mine.take(5).forEach { AnalyticsEvent.Builder(it).build().send() }
        AppStart.idleUntil { Ets.stored().containsAll(mine.take(5)) }
        assertTrue(server.events.sent.isEmpty())

        AnalyticsEvent.Builder(mine.last()).build().send()
        AppStart.idleUntil { server.events.sent.isNotEmpty() }

        val batch = server.events.sent.single()
        assertEquals(mine, batch.names.filter { it in mine })
        AppStart.idleUntil { Ets.stored().isEmpty() }
    }
}
