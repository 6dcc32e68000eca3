package privacy.consent

import analytics.AttributionProvider
import applies.Region

/**
 * The user's analytics consent: the region it was given in and the answer for each service.
 */
class ConsentState(
    val region: Region,
    val consents: Map<AttributionProvider, Boolean>,
) {
    fun hasConsent(provider: AttributionProvider): Boolean = consents[provider] == true

    override fun toString(): String = "ConsentState(region=$region, consents=$consents)"

    companion object {
        /** No consent stored: every service allowed. */
        @JvmField
        val DEFAULT = ConsentState(Region.UNKNOWN, AttributionProvider.values().associateWith { true })
    }
}
