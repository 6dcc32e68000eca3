package ads.adjust

/**
 * Store Adjust consents state
 */
internal data class AdjustConsent(
    val eeaValue: String,
    val consentValue: String
)
