/*
 * Data holder wrapping an analytics list state, with value-based equality.
 */
package app.consent2

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

data class EPrivacyConsentStateInfo(
    val analyticsListStateInfo: AnalyticsListStateInfo
)
