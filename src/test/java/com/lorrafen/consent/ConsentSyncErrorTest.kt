package com.lorrafen.consent

import android.app.Activity
import app.consent.ConsentStatus
import consent.ConsentStep
import consent.ConsentStatus as AdsConsent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        consent.gdprStateStore.setState(ConsentStatus.ACCEPTED)
        consent.nextStepSubject.onNext(ConsentStep.FINISH)

        consent.adsConsentStore.updateStatus(AdsConsent.REJECTED)
        AppStart.idleUntil { server.syncs.size == 1 }
        AppStart.idle()
        assertFalse(start.iab.contains("IABGPP_GppSID"))

        server.syncCode = 200
        start.activity.pause().stop()
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { start.iab.contains("IABGPP_GppSID") }

        assertEquals(2, server.syncs.size)
        assertEquals(1, server.syncs[1].getJSONObject("ccpa").getInt("opted_out"))
        assertFalse(start.iab.contains("IABTCF_TCString"))
    }
}
