/*
 * After acceptAll with vendor list version 1, serves version 2 with a third vendor and reloads it
 * through a locale change. Because all was accepted, the new vendor's consent bit is set, ogury as
 * its partner gains consent, and the state stays ACCEPTED.
 */
package com.lorrafen.consent

import adpreferences.acceptAll
import android.content.Intent
import app.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ConsentEndpoint
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class VendorListMigrationTest {

    @Test
    fun aNewVendorListVersionAcceptsTheNewVendorsAndTheirPartnersWhenAllWasAccepted() {
        val start = ConsentStart("eu") {
            partners = ConsentEndpoint.partners(1, listOf(Triple("applovin", 1, emptyList()), Triple("ogury", 3, emptyList())))
        }
        val consent = start.component.consentManager
        consent.acceptAll().blockingAwait()
        // Vendor 3 is not in the first vendor list, so its partner has no consent.
        assertEquals(mapOf("applovin" to true), consent.gdprConsentStore.settings.getIabPartnerConsent().get())

        start.server.consent.vendorList = ConsentEndpoint.vendorList(2, mapOf(1 to listOf(2, 7), 2 to emptyList(), 3 to emptyList()))
        start.app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // Three vendor bits, all 1, show that vendor 3 was accepted; waiting on this IAB key marks
        // the migration as done.
        AppStart.idleUntil { start.iab.getString("IABTCF_VendorConsents", null) == "111" }

        assertEquals(2, consent.gdprConsentStore.getVendorListStateInfo()?.vendorListVersion)
        assertEquals(mapOf("applovin" to true, "ogury" to true), consent.gdprConsentStore.settings.getIabPartnerConsent().get())
        assertEquals(ConsentStatus.ACCEPTED, consent.gdprConsentStore.getState())
    }
}
