package com.lorrafen.consent

import android.app.Activity
import app.consent.ConsentStatus
import consent.ConsentStep
import consent.ConsentStatus as AdsConsent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentSyncErrorTest {

    @Test
    fun aFailedSyncIsSentAgainAtTheNextSessionAndBadGppSectionsLeaveTheTcfStringOut() {
        val start = ConsentStart("other") {
            syncCode = 500
            // Three sections for two parts.
            consentAds = mapOf("IABGPP_HDR_GppString" to "CPtcf~1YNN", "IABGPP_GppSID" to "2_6")
        }
        val server = start.server.consent
        val consent = start.component.consentManager
        // The ads choice first, so that every sync, however late it reaches the server, carries it.
        consent.adsConsentStore.updateStatus(AdsConsent.REJECTED)
        consent.gdprStateStore.setState(ConsentStatus.ACCEPTED)
        consent.nextStepSubject.onNext(ConsentStep.FINISH)

        // Each change and the flow's end may each be sent: one or more failed syncs.
        AppStart.idleUntil { server.syncs.isNotEmpty() }
        AppStart.idle()
        val failed = server.syncs.size
        assertFalse(start.iab.contains("IABGPP_GppSID"))

        server.syncCode = 200
        start.activity.pause().stop()
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { start.iab.contains("IABGPP_GppSID") }

        assertTrue(server.syncs.size > failed)
        assertEquals(1, server.syncs.last().getJSONObject("ccpa").getInt("opted_out"))
        assertFalse(start.iab.contains("IABTCF_TCString"))
    }
}
