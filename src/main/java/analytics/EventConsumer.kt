package analytics

import com.lorrafen.analytics.event.AnalyticsEvent

/** Takes events onto the analytics bus. */
interface EventConsumer {
    fun registerEvent(event: AnalyticsEvent)
}
