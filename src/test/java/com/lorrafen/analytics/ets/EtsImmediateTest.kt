/*
 * Checks that an event whose EventInfo has immediate = true is sent at once, alone, in a request
 * marked immediate, with its Bundle params in the JSON. The threshold of 50 and the 600 s interval
 * would otherwise hold it. The event is then absent from the store.
 */
package com.lorrafen.analytics.ets

import android.os.Bundle
import com.lorrafen.analytics.event.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revenue.EventInfo
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class EtsImmediateTest {

    @Test
    fun anImmediateEventIsSentAloneAtOnce() {
        val server = StandIn.start()
        Ets.start(server, """{"batch_threshold":50,"batch_interval_seconds":600}""")

        // The Int put in the Bundle comes back as params.price in the sent JSON.
        Event("purchase", Bundle().apply { putInt("price", 3) }, EventInfo.DEFAULT.copy(immediate = true)).send()
        AppStart.idleUntil { server.events.sent.isNotEmpty() }

        val sent = server.events.sent.single()
        assertEquals(true, sent.immediate)
        assertEquals(listOf("purchase"), sent.names)
        assertEquals(3, sent.events.single().getAsJsonObject("params").get("price").asInt)
        AppStart.idleUntil { "purchase" !in Ets.stored() }
    }
}
