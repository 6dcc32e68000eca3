/*
 * Checks that moving one A/B test to another group between sessions logs exactly one more ab_group
 * event, for that test only. It also checks that the full test-to-group map is stored as JSON.
 */
package abtest

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart
import testing.Logs
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class AbGroupsTest {

    @Test
    fun aChangedGroupIsSentOnceAndStored() {
        val server = StandIn.start()
        // The first session's config puts onboarding in group b and shop in group a.
        server.config.body = """{"ab":[{"name":"onboarding","group":"b"},{"name":"shop","group":"a"}]}"""
        val facebook = Logs("com.facebook.appevents")
        val app = AppStart.providers()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // The first session logs one ab_group event per test, so two in all.
        AppStart.idleUntil { facebook.matching("logEvent ab_group").size == 2 }

        // The next session's config moves one test to another group.
        server.config.body = """{"ab":[{"name":"onboarding","group":"b"},{"name":"shop","group":"c"}]}"""
        activity.pause().stop()
        // Idling past the stop delay ends the session, so the next activity's setup starts a new
        // one with the changed config.
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { facebook.matching("logEvent ab_group").size == 3 }
        // The extra second gives a wrongly resent onboarding event time to appear before the count
        // is checked.
        AppStart.idle(1000)

        // Only the third event is checked: shop moved to c, while onboarding kept b.
        val changed = facebook.matching("logEvent ab_group").drop(2).single()
        assertEquals(listOf("test=shop", "group=c"), Regex("(test|group)=\\w+").findAll(changed).map { it.value }.toList())
        assertEquals(3, facebook.matching("logEvent ab_group").size)
        val stored = app.getSharedPreferences("com.lorrafen.analytics.AB_TEST", 0).getString("all_ab_groups", null)
        // The stored map holds both tests, including the unchanged one.
        assertEquals("""{"onboarding":"b","shop":"c"}""", stored)
    }
}
