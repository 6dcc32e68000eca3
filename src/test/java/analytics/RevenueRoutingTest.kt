/*
 * Feeds one N_IMPRESSION_REVENUE record and one REAL_TIME_REVENUE record, then checks the routing.
 * Only the real-time record may reach Adjust's trackAdRevenue, with its SDK name, amount,
 * currency, network, unit and placement, and Facebook must log no ad_revenue event. Sending
 * after_revenue and waiting for it lets Facebook's log catch up before that negative check.
 */
package analytics

import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revenue.RevenueData
import revenue.RevenueInfo
import testing.AppStart
import testing.Logs

@RunWith(RobolectricTestRunner::class)
class RevenueRoutingTest {

    @Test
    fun revenueGoesOnlyToAdjustAndOnlyInRealTime() {
        AppStart.providers()
        val adjust = Logs("com.adjust.sdk")
        val facebook = Logs("com.facebook.appevents")

        Analytics.onParams(RevenueData(RevenueInfo.Type.N_IMPRESSION_REVENUE, "applovin_max_sdk", 0.5, "USD", "admob", "unit-1", "main"))
        Analytics.onParams(RevenueData(RevenueInfo.Type.REAL_TIME_REVENUE, "applovin_max_sdk", 0.002, "USD", "admob", "unit-1", "main"))
        AppStart.idleUntil { adjust.matching("trackAdRevenue").isNotEmpty() }
        AnalyticsEvent.Builder("after_revenue").build().send()
        AppStart.idleUntil { facebook.matching("logEvent after_revenue").isNotEmpty() }

        assertEquals(listOf("trackAdRevenue applovin_max_sdk 0.002 USD network=admob unit=unit-1 placement=main"), adjust.matching("trackAdRevenue"))
        assertEquals(emptyList<String>(), facebook.matching("logEvent ad_revenue"))
    }
}
