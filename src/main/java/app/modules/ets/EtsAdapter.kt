package app.modules.ets

import analytics.AnalyticsAdapter
import analytics.AttributionProvider
import android.content.Context
import com.lorrafen.analytics.event.AnalyticsEvent
import domain.EventRecord
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.await
import privacy.consent.ConsentState
import revenue.EventInfo

/**
 * The event tracking service as one of the analytics services: the events meant for it are
 * registered; its own consent source (EtsConsent) decides whether they are kept and sent.
 */
class EtsAdapter(private val ets: EtsModule) : AnalyticsAdapter(AttributionProvider.ETS, true) {

    override fun initialize() {
        initSubject.onSuccess(Unit)
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        ets.registrar.registerEvent(EventRecord(event.name, event.data, eventInfo.immediate, event.timestamp))
    }

    /** Every event for ETS goes to its registrar, which follows the ETS consent. */
    override fun updateConsent(consent: ConsentState) = Unit

    override suspend fun deleteAnalyticsData(context: Context) {
        Completable.fromAction { ets.store.flush() }.subscribeOn(Schedulers.io()).await()
    }
}
