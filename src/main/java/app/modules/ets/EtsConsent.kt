package app.modules.ets

import analytics.AttributionProvider
import consent.ConsentManager
import consent.ConsentProvider
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx3.asObservable
import privacy.consent.ConsentState

/**
 * The analytics consent ETS follows: where GDPR applies, the user's stored choice for each
 * service; elsewhere, or while the region is not known, every service allowed.
 */
class EtsConsent(private val consent: ConsentManager) : ConsentProvider {

    override fun state(): Observable<ConsentState> {
        val ePrivacy = consent.gdprAnalyticsList
        val changes = io.reactivex.Observable.merge(ePrivacy.stateChanges, consent.regionManager.regionChanges.map { })
        return changes.asFlow().asObservable().startWithItem(Unit).map {
            val region = consent.regionManager.region
            ConsentState(
                region,
                AttributionProvider.values().associateWith { provider ->
                    !region.isApplied || ePrivacy.analyticsListRepository.analyticsData
                        .filter { it.id == provider.value }
                        .all { ePrivacy.isAnalyticsDataAllowed(it) }
                }
            )
        }
    }
}
