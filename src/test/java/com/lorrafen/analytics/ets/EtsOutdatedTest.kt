/*
 * Checks that with outdated_event_days at 7, an event stamped eight days ago is deleted when the
 * next session starts, while a recent one stays. A failing server keeps both events stored.
 * Stopping the activity and idling past STOP_DELAY_MS ends the session, and setting up a new
 * activity starts the next one.
 */
package com.lorrafen.analytics.ets

import android.app.Activity
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import revenue.EventInfo
import sessions.SessionControllerImpl
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class EtsOutdatedTest {

    @Test
    fun eventsOlderThanTheConfiguredDaysAreDeletedAtTheNextSession() {
        val server = StandIn.start()
        // Nothing leaves: every event stays stored.
        server.events.failing = true
        Ets.start(server, """{"outdated_event_days":7,"batch_interval_seconds":600}""")
        // Eight days is past the seven configured, so only old qualifies for deletion.
        val eightDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        Event("old", Bundle(), EventInfo.DEFAULT, eightDaysAgo).send()
        AnalyticsEvent.Builder("recent").build().send()
        AppStart.idleUntil { Ets.stored().containsAll(listOf("old", "recent")) }

        Ets.activity.pause().stop()
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { "old" !in Ets.stored() }

        // Only these two names are compared, so other stored events do not affect the result.
        assertEquals(listOf("recent"), Ets.stored().filter { it == "old" || it == "recent" })
    }
}
