/*
 * In the EU, checks a full accept. Before it, GDPR applies, consent is needed and Firebase
 * analytics are blocked. After acceptAll the IAB TCF keys hold the expected values, both partner
 * maps grant applovin and inmobi, and the observed state is ACCEPTED with vendor list version 1.
 * Ads consent then allows applovin but not ogury, and LAT stays off.
 */
package com.lorrafen.consent

import adpreferences.acceptAll
import app.consent.ConsentStatus
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentStateTest {

    @Test
    fun inTheEuAcceptAllWritesTheIabKeysAndPartnerMapsAndLetsAnalyticsThrough() {
        val start = ConsentStart("eu")
        val consent = start.component.consentManager
        val gdpr = consent.gdprConsentStore
        assertEquals(1, start.iab.getInt("IABTCF_gdprApplies", -1))
        assertTrue(consent.needsGdprConsent())
        // ePrivacy: no analytics partner without consent in the EU.
        assertFalse(consent.gdprAnalyticsList.isAnalyticsDataAllowed(AnalyticsData.FIREBASE))

        // Accept all, as the ads consent page does.
        consent.acceptAll().blockingAwait()

        val keys = start.iabKeys()
        // The bit strings hold one character per vendor and per purpose, each 1 after accepting
        // all: two vendors and ten purposes.
        assertEquals(350, keys["IABTCF_CmpSdkID"])
        assertEquals(5, keys["IABTCF_PolicyVersion"])
        assertEquals("11", keys["IABTCF_VendorConsents"])
        assertEquals("11", keys["IABTCF_VendorLegitimateInterests"])
        assertEquals("1111111111", keys["IABTCF_PurposeConsents"])
        val partners = mapOf("applovin" to true, "inmobi" to true)
        assertEquals(partners, gdpr.settings.getIabPartnerConsent().get())
        assertEquals(partners, gdpr.settings.getBoolPartnerConsent().get())
        // observeState gives the status and its info as a pair, and blockingGet takes the current
        // one.
        val (status, info) = gdpr.observeState().blockingGet()
        assertEquals(ConsentStatus.ACCEPTED, status)
        assertEquals(1, info.vendorListStateInfo!!.version)
        assertFalse(consent.needsGdprConsent())
        assertTrue(consent.gdprAnalyticsList.isAnalyticsDataAllowed(AnalyticsData.FIREBASE))
        // ogury is refused although everything was accepted, because it is not among the mapped
        // partners checked above.
        assertTrue(consent.consentAds().run { gdprApplies && hasConsent() && isAllowed("applovin") && !isAllowed("ogury") })

        // In the EU the LAT flag is the device's, which the stand-in leaves off.
        AppStart.idle()
        // The LAT flag is read only after idling, since it is set in the background.
        assertFalse(gdpr.settings.isLatEnabled.get())
    }
}
