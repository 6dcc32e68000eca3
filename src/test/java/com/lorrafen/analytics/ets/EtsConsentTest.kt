/*
 * Checks that in the EU the ETS registrar stays off until the GDPR analytics list is accepted.
 * Once on, it stores events. A PARTIAL update that keeps Firebase but withdraws ETS then deletes
 * what is stored and keeps later events out, and nothing reaches the server.
 */
package com.lorrafen.analytics.ets

import app.consent2.ConsentState
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import applies.Region
import consent.ConsentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Ets
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class EtsConsentTest {

    @Test
    fun withTheEtsConsentWithdrawnNothingIsSavedAndTheStoreIsFlushed() {
        val server = StandIn.start()
        // A threshold of 1000 keeps batches from being sent, so stored events remain visible to
        // Ets.stored().
        val ets = Ets.start(server, """{"batch_threshold":1000}""", inEu = true)
        val consent = ConsentManager.getInstance()
        // In the EU, nothing is kept until the user consents.
        AppStart.idleUntil { consent.regionManager.region == Region.EU && !ets.registrar.state.value!! }
        val ePrivacy = consent.gdprAnalyticsList
        ePrivacy.acceptAll()
        AppStart.idleUntil { ets.registrar.state.value!! }
        AnalyticsEvent.Builder("level_start").build().send()
        AppStart.idleUntil { "level_start" in Ets.stored() }

        val firebaseOnly = mapOf(AnalyticsData.FIREBASE to true, AnalyticsData.ETS to false)
        ePrivacy.updateState(ConsentState.PARTIAL, AnalyticsListStateInfo(firebaseOnly, firebaseOnly))
        AppStart.idleUntil { Ets.stored().isEmpty() }
        AnalyticsEvent.Builder("level_end").build().send()
        // The fixed wait followed by an idle gives any store of level_end time to happen before
        // the empty check.
        Thread.sleep(500)
        AppStart.idle()

        assertEquals(emptyList<String>(), Ets.stored())
        assertTrue(server.events.sent.isEmpty())
    }
}
