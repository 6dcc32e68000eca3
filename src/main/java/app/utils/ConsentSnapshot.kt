package app.utils

import app.consent.ConsentStatus
import app.consent.GdprConsentStateInfo
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo

/** The consents at one moment, as far as they are synced. */
data class ConsentSnapshot(
    val gdpr: ConsentStatus,
    val gdprState: GdprConsentStateInfo,
    val ads: consent.ConsentStatus,
    val analytics: AnalyticsListStateInfo
)
