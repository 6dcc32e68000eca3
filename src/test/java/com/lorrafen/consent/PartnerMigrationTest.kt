/*
 * Saves an accepted state against partner list version 1. It then serves version 2, which renames
 * applovin to applovin_max and adds ogury, and triggers a reload with a locale change broadcast.
 * The migrated consent passes applovin's grant to applovin_max by its former name, keeps inmobi,
 * refuses the new ogury and leaves the state ACCEPTED.
 */
package com.lorrafen.consent

import android.content.Intent
import app.consent.ConsentStatus
import app.consent.GdprConsentSettingsImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ConsentEndpoint
import testing.AppStart
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class PartnerMigrationTest {

    @Test
    fun aNewPartnerListVersionMigratesThePartnerConsentsByFormerNames() {
        val start = ConsentStart("eu")
        val gdpr = start.component.consentManager.gdprConsentStore
        val settings = gdpr.settings as GdprConsentSettingsImpl
        val vendorList = gdpr.consentData.vendorList().blockingGet()
        gdpr.updateConsentState(
            ConsentStatus.ACCEPTED,
            vendorList,
            gdpr.vendorListParser.fromVendorList(vendorList, true, true, true, true),
            gdpr.partnerMapper.mapPartners(gdpr.partnerList.partners)
        )
        assertEquals(1, settings.getAdsPartnerListVersion().get())

        // The next list renames a partner and adds one; a locale change loads the lists again.
        start.server.consent.partners = ConsentEndpoint.partners(
            2, listOf(Triple("applovin_max", 1, listOf("applovin")), Triple("inmobi", 2, emptyList()), Triple("ogury", 3, emptyList()))
        )
        // The consent lists reload on ACTION_LOCALE_CHANGED, so this broadcast is what fetches
        // version 2.
        start.app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // Migration runs in the background, and the stored list version reaching 2 marks its end.
        AppStart.idleUntil { settings.getAdsPartnerListVersion().get() == 2 }

        assertEquals(mapOf("applovin_max" to true, "inmobi" to true, "ogury" to false), settings.getBoolPartnerConsent().get())
        assertEquals(ConsentStatus.ACCEPTED, gdpr.getState())
    }
}
