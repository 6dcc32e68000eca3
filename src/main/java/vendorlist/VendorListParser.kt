/*
 * Turns the IAB Global Vendor List JSON into VendorListData and builds consent bit sets from a
 * parsed list. parse reads the versions, purpose ids, vendors and the name tables. fromVendorList
 * sizes each bit set by the highest id of its kind and writes one flag to every listed id.
 */
package vendorlist

import consentdata.ConsentIdSet
import org.json.JSONArray
import org.json.JSONObject

/** Reads the IAB vendor list JSON and builds consent bits for a list. */
object VendorListParser {

    /**
     * These are required: the two versions, purposes, vendors, each purpose's id, and each
     * vendor's id and name. If any is missing, JSONException is thrown. Absent optional arrays
     * become empty lists.
     */
    fun parse(json: String, language: String): VendorListData {
        val root = JSONObject(json)
        val purposes = root.getJSONObject("purposes")
        val vendors = root.getJSONObject("vendors")
        // Purpose ids and vendors are sorted by id, so the result does not depend on the JSON's
        // key order.
        return VendorListData(
            root.getInt("vendorListVersion"),
            root.getInt("gvlSpecificationVersion"),
            language,
            purposes.keys().asSequence().map { purposes.getJSONObject(it).getInt("id") }.sorted().toList(),
            vendors.keys().asSequence().map { key ->
                val vendor = vendors.getJSONObject(key)
                // The legitimate-interest purposes become the vendor's restrictions. A missing
                // array gives an empty list.
                val legInt = vendor.optJSONArray("legIntPurposes")
                VendorListData.Vendor(
                    vendor.getInt("id"),
                    vendor.getString("name"),
                    (0 until (legInt?.length() ?: 0)).map { legInt!!.getInt(it) },
                    ids(vendor.optJSONArray("purposes")),
                    ids(vendor.optJSONArray("specialPurposes")),
                    ids(vendor.optJSONArray("features")),
                    vendor.optString("policyUrl")
                )
            }.sortedBy { it.id }.toList(),
            infos(purposes),
            infos(root.optJSONObject("specialPurposes")),
            infos(root.optJSONObject("features"))
        )
    }

    /**
     * A null array gives an empty range, so the !! is never reached in that case.
     */
    private fun ids(array: JSONArray?): List<Int> = (0 until (array?.length() ?: 0)).map { array!!.getInt(it) }

    /**
     * Entries are keyed by their own id field, not by the JSON key, and kept sorted by id. A
     * missing object gives an empty map. A missing name or description becomes an empty string.
     */
    private fun infos(items: JSONObject?): Map<Int, VendorListData.Info> = items?.keys()?.asSequence().orEmpty()
        .map { items!!.getJSONObject(it) }
        .associate { it.getInt("id") to VendorListData.Info(it.optString("name"), it.optString("description")) }
        .toSortedMap()

    /** Every purpose and vendor of [vendorList] set to the flag of its kind. */
    fun fromVendorList(
        vendorList: VendorListData,
        purposes: Boolean,
        legIntPurposes: Boolean,
        vendors: Boolean,
        legIntVendors: Boolean
    ): VendorListStateInfo {
        // The size is the highest id, not the number of ids. For example, purposes [1, 2, 10] give
        // a set of size 10.
        val purposeCount = VendorListUtils.purposeCount(vendorList.purposes)
        val vendorCount = VendorListUtils.vendorCount(vendorList.vendors)
        // Only the listed ids are written, and each one gets the same flag.
        fun set(size: Int, ids: List<Int>, flag: Boolean) = ConsentIdSet(size).also { set -> ids.forEach { set[it] = flag } }
        val vendorIds = vendorList.vendors.map { it.id }
        // Both purpose sets share a size and ids, and so do both vendor sets. Only their flags
        // differ.
        return VendorListStateInfo(
            vendorList.version,
            vendorList.specification,
            set(purposeCount, vendorList.purposes, purposes),
            set(purposeCount, vendorList.purposes, legIntPurposes),
            set(vendorCount, vendorIds, vendors),
            set(vendorCount, vendorIds, legIntVendors)
        )
    }
}
