package vendorlist

/** One language's edition of the IAB Global Vendor List. */
data class VendorListData(
    val version: Int,
    val specification: Int,
    val language: String,
    val purposes: List<Int>,
    val vendors: List<Vendor>,
    /** The purposes', special purposes' and features' names and descriptions, by id. */
    val purposeInfos: Map<Int, Info> = emptyMap(),
    val specialPurposes: Map<Int, Info> = emptyMap(),
    val features: Map<Int, Info> = emptyMap(),
) {
    /**
     * A vendor; [restrictions] are the purposes it claims under legitimate interest, [purposes]
     * those it asks consent for; its privacy policy is at [policyUrl].
     */
    data class Vendor(
        val id: Int,
        val name: String,
        val restrictions: List<Int>,
        val purposes: List<Int> = emptyList(),
        val specialPurposes: List<Int> = emptyList(),
        val features: List<Int> = emptyList(),
        val policyUrl: String = "",
    )

    data class Info(val name: String, val description: String)
}

typealias VendorList = VendorListData
