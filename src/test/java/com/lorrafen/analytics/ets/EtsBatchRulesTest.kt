package com.lorrafen.analytics.ets

import analytics.ets.BatchSendTask
import com.lorrafen.analytics.event.AnalyticsEvent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class EtsBatchRulesTest {

    @Test
    fun aBatchHoldsAtMostTheBatchSizeAndItsResultSaysWhatIsLeft() {
        val server = StandIn.start()
        // Only the sends below: no threshold or timer reached.
        val ets = Ets.start(server, """{"batch_size":2,"batch_threshold":1000,"batch_interval_seconds":600}""")
        val mine = listOf("a", "b", "c")
        mine.forEach { AnalyticsEvent.Builder(it).build().send() }
        AppStart.idleUntil { Ets.stored().containsAll(mine) }
        val send = { Single.fromCallable(BatchSendTask(ets.batchController)).subscribeOn(Schedulers.io()).blockingGet() }

        // 0 while full batches go, 5 once one comes short or none is left.
        val results = mutableListOf<Int>()
        do results += send() while (results.last() == 0)
        assertEquals(5, results.last())
        assertTrue(server.events.sent.all { it.events.size <= 2 })
        assertEquals(mine, server.events.sent.flatMap { it.names }.filter { it in mine })
        assertEquals(emptyList<String>(), Ets.stored())

        // A server error keeps the batch; until the server is back, nothing more is asked of it.
        server.events.failing = true
        AnalyticsEvent.Builder("d").build().send()
        AppStart.idleUntil { Ets.stored() == listOf("d") }
        assertEquals(4, send())
        val requests = server.requests("/api/v1/batch").size
        assertEquals(4, send())
        assertEquals(requests, server.requests("/api/v1/batch").size)
        assertEquals(listOf("d"), Ets.stored())
    }
}
