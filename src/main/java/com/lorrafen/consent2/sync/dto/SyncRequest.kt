package com.lorrafen.consent2.sync.dto

/** What the consent server is sent: the consents as they stand, and who and where the user is. */
data class SyncRequest(
    val ads: Ads?,
    val body: Body,
    val adjustId: String?,
    val limitAdTracking: Boolean,
    val deviceId: String,
    val sdk: String
) {
    data class Ads(val value: Int, val ts: String)

    data class Body(val gdpr: Gdpr?, val ccpa: Ccpa?, val adid: String, val region: String, val consentMode: Int) {

        data class Gdpr(
            val vendorsLength: Int,
            val consentData: String,
            val purposes: String,
            val legIntPurposes: String,
            val vendors: String,
            val legIntVendors: String,
            val partnerVendors: Map<String, Int>,
            val analytics: Map<String, Analytics>,
            val updatedAt: String
        )

        /** An analytics partner's consent and legitimate interest, 1 or 0. */
        data class Analytics(val consent: Int, val legInt: Int)

        data class Ccpa(val optedOut: Int, val updatedAt: String)
    }
}
