/*
 * Checks that an A/B group in the init answer causes a second init request in the same session,
 * carrying that group, and no third one.
 */
package com.lorrafen.config

import android.app.Activity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class AbApplyConfigTest {

    @Test
    fun anAppliedAbGroupAsksForTheConfigAgainInTheSameSession() {
        val server = StandIn.start()
        server.config.body = """{"ab":[{"name":"onboarding","group":"b"}]}"""
        AppStart.providers()
        Robolectric.buildActivity(Activity::class.java).setup()

        // Waits for two init requests; the answer to the first one holds the group.
        AppStart.idleUntil { server.requests("/api/v1/init").size == 2 }

        // The first request knew no group; the forced one sends the group applied.
        val groups = server.requests("/api/v1/init").map { JSONObject(it.body).getJSONArray("ab").toString() }
        assertEquals(listOf("[]", """[{"name":"onboarding","group":"b"}]"""), groups)
        // After two more seconds of idling the count is still two, so the forced request does not
        // repeat.
        AppStart.idle(2000)
        assertEquals(2, server.requests("/api/v1/init").size)
    }
}
