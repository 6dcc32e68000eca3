/*
 * Holds the four consent bit sets for one vendor-list version. The longer-named getters and the
 * factory only mirror the constructor.
 */
package vendorlist

import consentdata.ConsentIdSet

/** The consent bits given for one version of the vendor list. */
data class VendorListStateInfo(
    val version: Int,
    val specification: Int,
    val purposes: ConsentIdSet,
    val legIntPurposes: ConsentIdSet,
    val vendors: ConsentIdSet,
    val legIntVendors: ConsentIdSet
) {
    /**
     * Aliases for callers that use the longer names. Each returns the matching constructor
     * property unchanged.
     */
    val vendorListVersion: Int get() = version
    val specificationVersion: Int get() = specification
    val purposeConsents: ConsentIdSet get() = purposes
    val purposeLegitimateInterests: ConsentIdSet get() = legIntPurposes
    val vendorConsents: ConsentIdSet get() = vendors
    val vendorLegitimateInterests: ConsentIdSet get() = legIntVendors

    companion object {
        /**
         * Same as the constructor. Arguments keep their order.
         */
        fun create(
            version: Int,
            specification: Int,
            purposes: ConsentIdSet,
            legIntPurposes: ConsentIdSet,
            vendors: ConsentIdSet,
            legIntVendors: ConsentIdSet
        ) = VendorListStateInfo(version, specification, purposes, legIntPurposes, vendors, legIntVendors)
    }
}

typealias VendorConsentData = VendorListStateInfo
