/*
 * In region us_ca, checks that GDPR does not apply and that LAT turns on. It also checks that the
 * US privacy string changes when ads consent is rejected, that CCPA then refuses applovin, and
 * that analytics consent is not required, with Firebase allowed.
 */
package com.lorrafen.consent

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentRegionTest {

    @Test
    fun inCaliforniaCcpaAppliesLatIsOnAndAnalyticsNeedNoConsent() {
        val start = ConsentStart("us_ca")
        val consent = start.component.consentManager
        val gdpr = consent.gdprConsentStore
        // The default of -1 tells a missing key apart from a written 0.
        assertEquals(0, start.iab.getInt("IABTCF_gdprApplies", -1))
        assertFalse(consent.needsGdprConsent())

        // LAT is on in California whatever the device's flag.
        AppStart.idleUntil { gdpr.settings.isLatEnabled.get() }

        // The string is written some time after start; rejecting the ads consent then changes it
        // to 1YYN straight away, read without waiting.
        AppStart.idleUntil { start.iab.getString("IABUSPrivacy_String", "") == "1YNN" }
        consent.adsConsentStore.updateStatus(ConsentStatus.REJECTED)
        assertEquals("1YYN", start.iab.getString("IABUSPrivacy_String", ""))
        // With CCPA applying, hasConsent holds, yet applovin is not allowed after the rejection.
        assertTrue(consent.consentAds().run { ccpaApplies && hasConsent() && !isAllowed("applovin") })

        // ePrivacy: consent isn't required here.
        assertEquals(AnalyticsListStateInfo.NOT_REQUIRED, consent.gdprAnalyticsList.getAnalyticsListStateInfo())
        assertTrue(consent.gdprAnalyticsList.isAnalyticsDataAllowed(AnalyticsData.FIREBASE))
    }
}
