package com.lorrafen.consent2.agreement.gdpr.analyticslist

/**
 * The analytics partners that need the user's consent under ePrivacy, with the TCF purposes
 * they use by consent and by legitimate interest.
 */
enum class AnalyticsData(val id: String, val purposes: List<Int>, val legIntPurposes: List<Int>) {
    FIREBASE("firebase", listOf(1), listOf(8, 9, 10));

    val analytics: AnalyticsData get() = this

    companion object {
        val analyticsList: List<AnalyticsData> = values().toList()
    }
}
