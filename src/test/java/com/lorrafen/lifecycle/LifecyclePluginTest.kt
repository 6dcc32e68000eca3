/*
 * Starts and stops Activities through Robolectric and reads what LifecyclePlugin reports to Unity:
 * application foreground and background states, and session states with their ids. A stop followed
 * by a quick return is merged into session 1. A stop left for SessionControllerImpl.STOP_DELAY_MS
 * ends session 1, and the next Activity starts session 2.
 */
package com.lorrafen.lifecycle

import android.app.Activity
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.modules.unity.UnityPlugin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart
import testing.Messages

@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {

    @Test
    fun reportsApplicationAndSessionStatesAsActivitiesStartAndStop() {
        AppStart.providers()
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        // Before any Activity starts, the first session message carries id 0 and state UNKNOWN, as
        // the expected list below shows.
        LifecyclePlugin.LifecycleInit()
        AppStart.idle()

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idle()
        assertEquals(1, LifecyclePlugin.GetCurrentSessionId())
        first.pause().stop()
        AppStart.idle()
        // Back within the delay: the same session goes on, merged.
        first.restart().resume()
        AppStart.idle()
        first.pause().stop()
        // Idling for the full stop delay is what turns the pending may_stop into stopped. The
        // earlier, shorter idle only led to merged.
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idle()

        assertEquals(
            listOf("background", "foreground", "background", "foreground", "background", "foreground")
                .map { "{\"state\":\"$it\"}" },
            messages.named("ELApplicationStateChanged")
        )
        assertEquals(
            listOf(0 to "UNKNOWN", 1 to "started", 1 to "may_stop", 1 to "merged", 1 to "may_stop", 1 to "stopped", 2 to "started")
                .map { (id, state) -> "{\"id\":$id,\"state\":\"$state\"}" },
            messages.named("ELSessionStateChanged")
        )
        assertEquals(2, LifecyclePlugin.GetCurrentSessionId())
    }
}
