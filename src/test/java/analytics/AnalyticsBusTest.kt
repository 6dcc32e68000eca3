/*
 * Starts the app against a server whose config lists two A/B groups, opens an activity, and waits
 * until both ab_group events reach the Facebook log. Two sent events must then carry their level,
 * the current session id and "ab_groups=b,a", and their seq_num values must be consecutive. Adjust
 * gets no trackEvent and Firebase logs nothing until the GDPR analytics list is accepted, after
 * which a new event reaches Firebase.
 */
package analytics

import android.app.Activity
import com.lorrafen.analytics.event.AnalyticsEvent
import consent.ConsentManager
import lifecycle.LifecycleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Logs
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class AnalyticsBusTest {

    @Test
    fun anEventReachesTheServicesWithItsSequenceSessionAndAbGroupsAsConsentAllows() {
        val server = StandIn.start()
        server.config.body = """{"ab":[{"name":"onboarding","group":"b"},{"name":"shop","group":"a"}]}"""
        val firebase = Logs("com.google.firebase.analytics")
        val facebook = Logs("com.facebook.appevents")
        val adjust = Logs("com.adjust.sdk")
        AppStart.providers()
        Robolectric.buildActivity(Activity::class.java).setup()
        // Waiting for both group events means the groups are known before events are sent, which
        // the ab_groups check below relies on.
        AppStart.idleUntil { facebook.matching("logEvent ab_group").size == 2 }

        AnalyticsEvent.Builder("level_end").put(5, "level").build().send()
        AnalyticsEvent.Builder("level_start").put(6, "level").build().send()
        AppStart.idleUntil { facebook.matching("logEvent level_start").isNotEmpty() }

        val end = facebook.matching("logEvent level_end").single()
        val start = facebook.matching("logEvent level_start").single()
        val session = LifecycleModule.getInstance().sessionTracker.session.id
        // The groups appear in config order, b before a, and the message is passed so a failure
        // prints the logged line.
        assertTrue(end, end.contains("level=5") && end.contains("session=$session") && end.contains("ab_groups=b,a"))
        assertEquals(seq(end) + 1, seq(start))
        // Adjust takes only what is routed to it; Firebase waits for the ePrivacy consent.
        assertEquals(emptyList<String>(), adjust.matching("trackEvent"))
        assertEquals(emptyList<String>(), firebase.matching("logEvent"))

        ConsentManager.getInstance().gdprAnalyticsList.acceptAll()
        AnalyticsEvent.Builder("level_won").build().send()
        AppStart.idleUntil { firebase.matching("logEvent level_won").isNotEmpty() }
    }

    /**
     * Reads the digits after seq_num=; the !! fails the test if the line has none.
     */
    private fun seq(sent: String) = Regex("seq_num=(\\d+)").find(sent)!!.groupValues[1].toInt()
}
