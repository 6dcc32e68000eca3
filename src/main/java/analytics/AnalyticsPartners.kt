package analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

object AnalyticsPartners {

    /** The partners that use some purpose by consent. */
    fun consentPartners(list: List<AnalyticsData>) = list.filter { it.purposes.isNotEmpty() }

    /** The partners that use some purpose by legitimate interest. */
    fun legIntPartners(list: List<AnalyticsData>) = list.filter { it.legIntPurposes.isNotEmpty() }
}
