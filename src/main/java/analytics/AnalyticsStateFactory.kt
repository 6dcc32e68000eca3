/*
 * Maps each consent and legitimate-interest partner to one shared granted flag inside a list state
 * info; a partner listed twice collapses into a single map key.
 */
package analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

object AnalyticsStateFactory {

    /** The given partners all with [granted]. */
    fun create(consentPartners: List<AnalyticsData>, legIntPartners: List<AnalyticsData>, granted: Boolean) =
        AnalyticsListStateInfo(consentPartners.associateWith { granted }, legIntPartners.associateWith { granted })
}
