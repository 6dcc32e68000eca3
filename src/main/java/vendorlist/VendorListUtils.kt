package vendorlist

/** Sizes of the bit fields for a vendor list: the highest id of each kind. */
object VendorListUtils {

    fun purposeCount(purposes: List<Int>): Int = purposes.maxOrNull() ?: 0

    fun vendorCount(vendors: List<VendorListData.Vendor>): Int = vendors.maxOfOrNull { it.id } ?: 0
}
