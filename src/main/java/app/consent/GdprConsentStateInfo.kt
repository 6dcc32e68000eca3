/*
 * Holds the vendor list state and the ads partner consent state, either of which may be null.
 */
package app.consent

import adspartners.AdsPartnerListStateInfo
import vendorlist.VendorListStateInfo

data class GdprConsentStateInfo(
    val vendorListStateInfo: VendorListStateInfo? = null,
    val adsPartnerListStateInfo: AdsPartnerListStateInfo? = null,
) {

    /**
     * Rebuilds both parts: copy is called on each of the four id sets, and the consent map is
     * copied into a new mutable map, while a null part stays null.
     */
    fun deepCopy(): GdprConsentStateInfo {
        val vendorList = vendorListStateInfo
        val vendorListCopy = if (vendorList != null) {
            val purposes = vendorList.purposes.copy()
            val legIntPurposes = vendorList.legIntPurposes.copy()
            val vendors = vendorList.vendors.copy()
            val legIntVendors = vendorList.legIntVendors.copy()
            VendorListStateInfo.create(
                vendorList.version,
                vendorList.specification,
                purposes,
                legIntPurposes,
                vendors,
                legIntVendors
            )
        } else {
            null
        }
        val adsPartnerList = adsPartnerListStateInfo
        val adsPartnerListCopy = if (adsPartnerList != null) {
            AdsPartnerListStateInfo(adsPartnerList.consents.toMutableMap())
        } else {
            null
        }
        return GdprConsentStateInfo(vendorListCopy, adsPartnerListCopy)
    }
}
