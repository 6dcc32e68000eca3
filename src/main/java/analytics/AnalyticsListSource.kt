/*
 * Builds an all-granted list state from a partner list's consent and legitimate-interest partners.
 */
package analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

object AnalyticsListSource {

    /** Every partner of [list] accepted. */
    fun createAccepted(list: List<AnalyticsData>) =
        AnalyticsStateFactory.create(AnalyticsPartners.consentPartners(list), AnalyticsPartners.legIntPartners(list), true)
}
