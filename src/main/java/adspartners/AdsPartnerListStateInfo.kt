package adspartners

/** Consent per ads partner, by partner name. */
data class AdsPartnerListStateInfo(val consents: Map<String, Boolean>) {
    val map: Map<String, Boolean> get() = consents
    val partners: Map<String, Boolean> get() = consents
}
