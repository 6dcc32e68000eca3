package app.consent.gdpr.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.lorrafen.consent2.sync.dto.SyncRequest

/** This partner's entry of the sync request. */
fun AnalyticsData.mapToGdprAnalyticsRequest(state: AnalyticsListStateInfo) =
    SyncRequest.Body.Analytics(if (state.consents[this] == true) 1 else 0, if (state.legIntConsents[this] == true) 1 else 0)
