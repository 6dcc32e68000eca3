package analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData

/** The analytics partners the ePrivacy consent covers; [version] goes up when they change. */
class AnalyticsListRepository(private val settings: app.consent2.EPrivacyConsentSettings) {

    val analyticsData: List<AnalyticsData> get() = AnalyticsData.analyticsList

    val version = 1
}
