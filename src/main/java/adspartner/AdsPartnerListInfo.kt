package adspartner

/** An ads partner, its IAB vendor id and the names it had in earlier lists. */
data class AdsPartnerListInfo(val name: String, val vendorId: Int, val alternativeNames: List<String> = emptyList())
