/*
 * After accepting all in the EU, clearing the GDPR store must wipe the state, the vendor list info
 * and the partner consents. Only IABTCF_gdprApplies stays among the IAB keys, so consent is needed
 * again.
 */
package com.lorrafen.consent

import adpreferences.acceptAll
import app.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class ConsentClearTest {

    @Test
    fun clearLeavesOnlyIabtcfGdprAppliesWithUnknown() {
        val start = ConsentStart("eu")
        val consent = start.component.consentManager
        val gdpr = consent.gdprConsentStore
        // Accepting first gives clear something to remove, and needsGdprConsent turning false
        // proves the accept took effect.
        consent.acceptAll().blockingAwait()
        assertFalse(consent.needsGdprConsent())

        gdpr.clear().blockingAwait()

        assertEquals(mapOf("IABTCF_gdprApplies" to 1), start.iabKeys())
        assertEquals(ConsentStatus.UNKNOWN, gdpr.getState())
        assertNull(gdpr.getVendorListStateInfo())
        assertEquals(emptyMap<String, Boolean>(), gdpr.settings.getBoolPartnerConsent().get())
        assertTrue(consent.needsGdprConsent())
    }
}
