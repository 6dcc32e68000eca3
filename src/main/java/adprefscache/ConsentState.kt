package adprefscache

import vendorlist.VendorListData

/** The ad preferences' choices while the consent screens are open, shared by their screens. */
class ConsentState {

    /** The vendor list the choices are made on. */
    var vendorList: VendorListData? = null

    /** Consent by purpose id. */
    val purposes: MutableMap<Int, Boolean> = LinkedHashMap()
}
