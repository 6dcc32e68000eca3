package vendorlist

/** One language's edition of the IAB Global Vendor List. */
data class VendorListData(
    val version: Int,
    val specification: Int,
    val language: String,
    val purposes: List<Int>,
    val vendors: List<Vendor>
) {
    /** A vendor; [restrictions] are the purposes it claims under legitimate interest. */
    data class Vendor(val id: Int, val name: String, val restrictions: List<Int>)
}

typealias VendorList = VendorListData
