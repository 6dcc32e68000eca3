package com.lorrafen.consent

import android.app.Activity
import app.consent.ConsentStatus
import consent.ConsentManager
import consent.ConsentStep
import consent.ConsentStatus as AdsConsent
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sessions.SessionControllerImpl
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentSyncTest {

    @Test
    fun theConsentsGoToTheServerAtTheNextSessionAndOnAChangeAndItsIabKeysAreApplied() {
        val start = ConsentStart("eu") {
            consentAds = mapOf("IABGPP_HDR_GppString" to "CPtcf~1YNN~DBABMA", "IABGPP_GppSID" to "2_6")
        }
        val server = start.server.consent
        val consent = start.component.consentManager
        val gdpr = consent.gdprConsentStore

        // The consent flow: the terms, then the ads consent page, accepted.
        consent.gdprStateStore.setState(ConsentStatus.ACCEPTED)
        ConsentManager.requestConsent(consent).blockingAwait()
        assertEquals(ConsentStep.SHOW_ADS_CONSENT, consent.nextStepSubject.value)
        val vendorList = gdpr.consentData.vendorList().blockingGet()
        gdpr.updateConsentState(
            ConsentStatus.ACCEPTED,
            vendorList,
            gdpr.vendorListParser.fromVendorList(vendorList, true, true, true, true),
            gdpr.partnerMapper.mapPartners(gdpr.partnerList.partners)
        )
        consent.gdprAnalyticsList.acceptAll()
        consent.nextStepSubject.onNext(ConsentStep.FINISH)
        assertTrue(consent.isConsentFlowFinished())
        AppStart.idle()
        assertEquals(0, server.syncs.size)

        // Changed before the flow's end, they go at the next session's start.
        start.activity.pause().stop()
        AppStart.idle(SessionControllerImpl.STOP_DELAY_MS)
        Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { start.iab.getString("IABTCF_TCString", "") == "CPtcf" }

        val sent = server.syncs.single()
        assertEquals("eu", sent.getString("region"))
        assertEquals(JSONObject.NULL, sent.get("ads"))
        val gdprSent = sent.getJSONObject("gdpr")
        assertEquals("11", gdprSent.getString("vendors"))
        assertEquals("1111111111", gdprSent.getString("purposes"))
        assertEquals("""{"applovin":1,"inmobi":1}""", gdprSent.getJSONObject("partner_vendors").toString())
        assertEquals("""{"consent":1,"leg_int":1}""", gdprSent.getJSONObject("analytics").getJSONObject("firebase").toString())
        assertEquals("5.0.4", sent.getString("sdk"))
        // The answer's IAB keys, and the TCF and US privacy strings from its GPP sections.
        assertEquals("2_6", start.iab.getString("IABGPP_GppSID", ""))
        assertEquals("1YNN", start.iab.getString("IABUSPrivacy_String", ""))

        // A change goes at once.
        consent.adsConsentStore.updateStatus(AdsConsent.ACCEPTED)
        AppStart.idleUntil { server.syncs.size == 2 }
        assertEquals("""{"value":1,"ts":"${app.consent.sync.SyncManager.format(consent.adsConsentStore.timestamp())}"}""", server.syncs[1].getJSONObject("ads").toString())
        assertEquals(0, server.syncs[1].getJSONObject("ccpa").getInt("opted_out"))
    }
}
