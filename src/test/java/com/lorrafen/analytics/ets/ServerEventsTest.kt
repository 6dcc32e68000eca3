/*
 * Checks that, once the config enables server_events, events served from /api/v1/server_events go
 * on the Analytics bus. Each carries its s field as its only service and p as its data. The entry
 * without s never appears, and the endpoint is requested exactly once.
 */
package com.lorrafen.analytics.ets

import analytics.Analytics
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class ServerEventsTest {

    @Test
    fun theServersEventsGoOnTheBusEachForItsServiceOnceTheConfigEnablesThem() {
        val server = StandIn.start()
        server.serverEvents.body =
            """{"events":[{"n":"offer_shown","s":"ets","p":{"offer":"spring"}},{"n":"no_service"},{"n":"bonus","s":"adjust"}]}"""
        Ets.start(server, """{"batch_threshold":1000}""", ""","server_events":{"isEnabled":true}""")
        val onBus = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe { onBus += it }

        // Waits for bonus, the last entry served, before checking the others.
        AppStart.idleUntil { onBus.any { it.name == "bonus" } }

        val fromServer = onBus.filter { it.name in listOf("offer_shown", "no_service", "bonus") }
        assertEquals(listOf("offer_shown" to setOf("ets"), "bonus" to setOf("adjust")), fromServer.map { it.name to it.info.services })
        assertEquals("spring", fromServer.first().data.getString("offer"))
        assertEquals(1, server.requests("/api/v1/server_events").size)
    }
}
