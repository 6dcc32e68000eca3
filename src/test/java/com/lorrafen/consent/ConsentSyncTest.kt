/*
 * Runs the EU consent flow and checks the sync sent to the server: terms accepted, requestConsent
 * leading to the ads consent step, finish, then a full vendor accept and an analytics accept. The
 * sync must carry the region, a null ads value, the vendor and purpose bits, the partner vendors,
 * the Firebase consent and the sdk version. The server's answer supplies IAB keys, including a TCF
 * string. A later ads consent change sends another sync with the ads value, the store's formatted
 * timestamp and CCPA not opted out.
 */
package com.lorrafen.consent

import app.consent.ConsentStatus
import consent.ConsentManager
import consent.ConsentStatus as AdsConsent
import consent.ConsentStep
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentSyncTest {

    @Test
    fun aConsentChangeSendsTheConsentsToTheServerAndItsIabKeysAreApplied() {
        val start = ConsentStart("eu") {
            consentAds = mapOf("IABGPP_HDR_GppString" to "CPtcf~DBABMA", "IABGPP_GppSID" to "2", "IABTCF_AddtlConsent" to "2~89~dv.")
        }
        val server = start.server.consent
        val consent = start.component.consentManager
        val gdpr = consent.gdprConsentStore

        // The consent flow: the terms, then the ads consent page, accepted.
        consent.gdprStateStore.setState(ConsentStatus.ACCEPTED)
        ConsentManager.requestConsent(consent).blockingAwait()
        // requestConsent leaves the flow at the ads consent page, and pushing FINISH ends that
        // step.
        assertEquals(ConsentStep.SHOW_ADS_CONSENT, consent.nextStepSubject.value)
        consent.nextStepSubject.onNext(ConsentStep.FINISH)
        val vendorList = gdpr.consentData.vendorList().blockingGet()
        // Accepts every purpose and vendor with the partners mapped, as the ads consent page
        // would.
        gdpr.updateConsentState(
            ConsentStatus.ACCEPTED,
            vendorList,
            gdpr.vendorListParser.fromVendorList(vendorList, true, true, true, true),
            gdpr.partnerMapper.mapPartners(gdpr.partnerList.partners)
        )
        consent.gdprAnalyticsList.acceptAll()

        // Syncs can come before the analytics accept, so this helper returns null when a sync has
        // no GDPR block.
        fun JSONObject.firebase() = optJSONObject("gdpr")?.getJSONObject("analytics")?.getJSONObject("firebase")
        // Waits both for the sync with Firebase consent and for the applied answer, because the
        // two arrive separately.
        AppStart.idleUntil { server.syncs.any { it.firebase()?.getInt("consent") == 1 } && start.iab.getString("IABTCF_TCString", "") == "CPtcf" }

        val sent = server.syncs.first { it.firebase()?.getInt("consent") == 1 }
        assertEquals("eu", sent.getString("region"))
        // No ads choice has been made yet, so ads is sent as JSON null.
        assertEquals(JSONObject.NULL, sent.get("ads"))
        val gdprSent = sent.getJSONObject("gdpr")
        assertEquals("11", gdprSent.getString("vendors"))
        assertEquals("1111111111", gdprSent.getString("purposes"))
        assertEquals("""{"applovin":1,"inmobi":1}""", gdprSent.getJSONObject("partner_vendors").toString())
        assertEquals("""{"consent":1,"leg_int":1}""", sent.firebase().toString())
        assertEquals("5.0.4", sent.getString("sdk"))
        // The answer's IAB keys, and the TCF string from its GPP section.
        assertEquals("2~89~dv.", start.iab.getString("IABTCF_AddtlConsent", ""))

        // Changing the ads consent alone is enough to send a new sync.
        consent.adsConsentStore.updateStatus(AdsConsent.ACCEPTED)
        AppStart.idleUntil { server.syncs.last().optJSONObject("ads") != null }
        val ads = server.syncs.last()
        // The ts field is built with SyncManager.format from the store's own timestamp, so the
        // test does not depend on the clock.
        assertEquals("""{"value":1,"ts":"${app.consent.sync.SyncManager.format(consent.adsConsentStore.timestamp())}"}""", ads.getJSONObject("ads").toString())
        assertEquals(0, ads.getJSONObject("ccpa").getInt("opted_out"))
    }
}
