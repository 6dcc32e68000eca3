/*
 * Checks how IAB partner consent follows from vendor bits. Each case parses the vendor list with
 * chosen vendor and legitimate-interest flags, may edit the parsed sets, saves a PARTIAL state and
 * reads back the partner map.
 */
package com.lorrafen.consent

import app.consent.ConsentStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ConsentEndpoint
import testing.ConsentStart

@RunWith(RobolectricTestRunner::class)
class PartnerConsentRuleTest {

    @Test
    fun aPartnerIsGrantedByItsVendorBitAndItsLegitimateInterestBitOrNoRestriction() {
        // Vendor 1 claims purposes by legitimate interest, vendor 2 none; vendor 9 isn't listed.
        val start = ConsentStart("eu") {
            // Each Triple holds the partner name, its vendor id and its former names, which are
            // empty here.
            partners = ConsentEndpoint.partners(1, listOf(Triple("applovin", 1, emptyList()), Triple("inmobi", 2, emptyList()), Triple("ogury", 9, emptyList())))
        }
        val gdpr = start.component.consentManager.gdprConsentStore
        val vendorList = gdpr.consentData.vendorList().blockingGet()

        fun grant(vendors: Boolean, legIntVendors: Boolean, change: (consentdata.ConsentIdSet, consentdata.ConsentIdSet) -> Unit = { _, _ -> }): Map<String, Boolean> {
            val data = gdpr.vendorListParser.fromVendorList(vendorList, true, true, vendors, legIntVendors)
            change(data.vendors, data.legIntVendors)
            gdpr.updateConsentState(ConsentStatus.PARTIAL, vendorList, data, null)
            return gdpr.settings.getIabPartnerConsent().get()
        }

        // Without legitimate-interest vendors, applovin (vendor 1, which claims legitimate
        // interest) is refused while inmobi (vendor 2, which claims none) is granted; ogury never
        // appears.
        assertEquals(mapOf("applovin" to false, "inmobi" to true), grant(vendors = true, legIntVendors = false))
        assertEquals(mapOf("applovin" to true, "inmobi" to true), grant(vendors = true, legIntVendors = true))
        // Clearing vendor 2's consent bit after parsing refuses inmobi even with both flags on.
        assertEquals(mapOf("applovin" to true, "inmobi" to false), grant(vendors = true, legIntVendors = true) { vendors, _ -> vendors[2] = false })
    }
}
