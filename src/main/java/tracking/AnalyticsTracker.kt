package tracking

import analytics.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

/** The consent screens' events: filled with the consent params, sent to [service]. */
class AnalyticsTracker(appInfo: EventListener2, eventListener: app.analytics.events.EventListener2) {

    val service: EventListener2 = appInfo

    val commonParams = CommonParams(eventListener)

    class CommonParams(private val listener: app.analytics.events.EventListener2) {
        fun applyTo(event: AnalyticsEvent.Builder) = listener.onEvent(event)
    }
}

typealias ConsentLogger = AnalyticsTracker
