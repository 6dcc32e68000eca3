/*
 * Wraps a listener as a function so Analytics.subscribe can deliver each event through the
 * listener's track method.
 */
package analytics

import com.lorrafen.analytics.event.AnalyticsEvent
import kotlin.jvm.internal.Lambda

internal class EventConsumerFunction(
    private val consumer: EventListener2,
) : Lambda<Unit>(1), (AnalyticsEvent) -> Unit {

    override fun invoke(event: AnalyticsEvent) {
        consumer.track(event)
    }
}
