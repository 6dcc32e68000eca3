/*
 * Functional interface, so a lambda taking an AnalyticsEvent can act as a tracker.
 */
package analytics

import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Tracks analytics events.
 */
fun interface EventListener2 {
    fun track(event: AnalyticsEvent)
}
