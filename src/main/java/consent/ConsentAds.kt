package consent

/**
 * The user's ad consent as ad networks take it: whether GDPR or CCPA applies, the IAB strings,
 * and per network whether ads may be personalized.
 */
class ConsentAds(
    val gdprApplies: Boolean,
    val ccpaApplies: Boolean,
    val tcfString: String,
    val usPrivacyString: String,
    private val decided: Boolean,
    private val allowed: (network: String) -> Boolean
) {
    /** The consent that applies has been given or refused. */
    fun hasConsent(): Boolean = decided

    fun isAllowed(network: String): Boolean = allowed(network)
}
