package com.lorrafen.analytics.ets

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
    fun theServersEventsGoToTheirServiceOnceTheConfigEnablesThem() {
        val server = StandIn.start()
        server.serverEvents.body =
            """{"events":[{"n":"offer_shown","s":"ets","p":{"offer":"spring"}},{"n":"no_service"},{"n":"adjust_only","s":"adjust"}]}"""
        Ets.start(server, """{"batch_threshold":1000}""", ""","server_events":{"isEnabled":true}""")

        AppStart.idleUntil { "offer_shown" in Ets.stored() }

        assertEquals(1, server.requests("/api/v1/server_events").size)
        assertEquals(listOf("offer_shown"), Ets.stored().filter { it in listOf("offer_shown", "no_service", "adjust_only") })
    }
}
