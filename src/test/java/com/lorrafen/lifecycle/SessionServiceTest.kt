/*
 * Checks that onTaskRemoved in SessionService moves the session only once no Activity is left.
 * With the Activity resumed, the state stays 101; the Activity's stop moves it to 102; and after
 * the Activity is destroyed, a task removal moves it to 104.
 */
package com.lorrafen.lifecycle

import android.app.Activity
import com.lorrafen.lifecycle.session.SessionService
import lifecycle.LifecycleModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class SessionServiceTest {

    @Test
    fun taskRemovedStopsTheSessionOnlyWithNoActivityLeft() {
        val app = AppStart.providers()
        val sessions = LifecycleModule.getInstance().sessionTracker
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // The session's start starts the service.
        assertEquals(SessionService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // The service is built directly rather than from the recorded start, so that onTaskRemoved
        // can be called on it.
        val service = Robolectric.buildService(SessionService::class.java).create().get()

        service.onTaskRemoved(null)
        assertEquals(101, sessions.session.state)

        activity.pause().stop()
        assertEquals(102, sessions.session.state)
        // The task's removal destroys its activities.
        activity.destroy()
        service.onTaskRemoved(null)
        assertEquals(104, sessions.session.state)
    }
}
