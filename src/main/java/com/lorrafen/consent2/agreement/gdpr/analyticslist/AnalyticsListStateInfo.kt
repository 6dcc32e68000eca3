package com.lorrafen.consent2.agreement.gdpr.analyticslist

/** The user's choice per analytics partner: by consent and by legitimate interest. */
data class AnalyticsListStateInfo(
    val consents: Map<AnalyticsData, Boolean>,
    val legIntConsents: Map<AnalyticsData, Boolean>
) {
    val analyticsDataStates: Map<AnalyticsData, Boolean> get() = consents

    /** As stored: by partner id. */
    val analyticsPartnerConsent: Map<String, Boolean> get() = consents.mapKeys { it.key.id }
    val analyticsPartnerLegIntConsent: Map<String, Boolean> get() = legIntConsents.mapKeys { it.key.id }

    companion object {
        private fun all(value: Boolean) = AnalyticsData.analyticsList.associateWith { value }

        /** Consent isn't required where the user is. */
        val NOT_REQUIRED = AnalyticsListStateInfo(all(true), all(true))

        /** Nothing chosen yet. */
        val NOT_SET = AnalyticsListStateInfo(emptyMap(), emptyMap())

        /** The easy consent was accepted before any choice here. */
        val EASY_ACCEPTED = AnalyticsListStateInfo(all(true), all(true))

        /** From the stored maps, by partner id; ids no longer known are dropped. */
        operator fun invoke(consents: Map<String, Boolean>, legIntConsents: Map<String, Boolean>) = AnalyticsListStateInfo(
            AnalyticsData.analyticsList.filter { it.id in consents }.associateWith { consents.getValue(it.id) },
            AnalyticsData.analyticsList.filter { it.id in legIntConsents }.associateWith { legIntConsents.getValue(it.id) }
        )
    }
}
