/*
 * Passes each analytics event builder to every listener in the set, so the whole set can stand in
 * for a single listener.
 */
package app.analytics.events

import com.lorrafen.analytics.event.AnalyticsEvent

internal class CompositeEventListener(
    private val listeners: Set<EventListener2>
) : EventListener2 {

    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        listeners.forEach {
            it.onEvent(eventBuilder)
        }
    }

}
