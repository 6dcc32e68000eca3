package analytics

import android.content.Context
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import com.lorrafen.analytics.event.RevenueEvent
import io.reactivex.rxjava3.subjects.SingleSubject
import privacy.consent.ConsentState
import revenue.EventInfo

/**
 * Bridges analytics events to one service's SDK.
 *
 * @param id the service
 * @param enabled whether events are sent before consent is applied
 */
abstract class AnalyticsAdapter(
    val id: AttributionProvider,
    enabled: Boolean,
) {
    val name: String get() = id.value

    @Volatile
    var isEnabled: Boolean = enabled
        private set

    /** Succeeds once the SDK is started, or fails with the reason it could not be. */
    val initSubject: SingleSubject<Unit> = SingleSubject.create()

    open fun enable() {
        isEnabled = true
    }

    open fun disable() {
        isEnabled = false
    }

    /** Starts the service's SDK. */
    abstract fun initialize()

    /** Whether the service can take this event. */
    open fun validateEvent(event: EventWithInfo): Boolean = true

    abstract fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo)

    /** A service without a revenue call takes revenue as an event. */
    open fun sendRevenueEvent(revenueEvent: RevenueEvent, eventInfo: EventInfo) {
        sendEvent(revenueEvent, eventInfo)
    }

    /** Follows the user's consent for this service. */
    open fun updateConsent(consent: ConsentState) {
        if (consent.hasConsent(id)) enable() else disable()
    }

    /** Asks the service to forget this user's data. */
    abstract suspend fun deleteAnalyticsData(context: Context)
}
