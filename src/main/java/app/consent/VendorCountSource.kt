package app.consent

import adspartners.AdsPartnerListStateInfo as PartnerConsentMap
import vendorlist.VendorConsentData
import vendorlist.VendorList

/**
 * Exposes the number of vendors handled by a consent manager.
 */
interface VendorCountSource {
    /**
     * Counts the partners in the partner list, not the vendors in the vendor list.
     */
    fun vendorCount(): Int

    /**
     * Calls [GdprConsentManager.updateConsentState] with the optional arguments left as null.
     */
    object ConsentUpdateDefaults {
        /**
         * This gives Java callers and plain call sites one entry point where only the state is
         * required.
         */
        fun applyDefaults(
            manager: GdprConsentManager,
            state: ConsentStatus,
            vendorList: VendorList? = null,
            consentData: VendorConsentData? = null,
            partnerConsents: PartnerConsentMap? = null
        ) = manager.updateConsentState(state, vendorList, consentData, partnerConsents)
    }
}
