/*
 * Checks that while the batch endpoint fails, the three events stay stored even after a request
 * was made. Once the endpoint succeeds, the one-second interval sends them in their original
 * order, duplicate name included, and empties the store.
 */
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
class EtsServerErrorTest {

    @Test
    fun aServerErrorKeepsTheEventsAndALaterBatchSendsThem() {
        val server = StandIn.start()
        server.events.failing = true
        Ets.start(server, """{"batch_threshold":3,"batch_interval_seconds":1}""")
        val mine = listOf("level_start", "level_end", "level_start")
        mine.forEach { AnalyticsEvent.Builder(it).build().send() }
        // Waiting for a request as well shows that a send was tried and failed, not merely that
        // none was made yet.
        AppStart.idleUntil { server.requests("/api/v1/batch").isNotEmpty() && Ets.stored().containsAll(mine) }
        assertTrue(server.events.sent.isEmpty())

        server.events.failing = false
        AppStart.idleUntil { Ets.stored().isEmpty() }

        assertEquals(mine, server.events.sent.flatMap { it.names }.filter { it in mine })
    }
}
