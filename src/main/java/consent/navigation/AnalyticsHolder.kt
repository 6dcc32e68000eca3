package consent.navigation

import analytics.Analytics
import app.analytics.events.CompositeEventListener

/**
 * Wraps the listener whose fillEvent adds shared fields to every impression event.
 */
internal class AnalyticsHolder(
    val tracker: CompositeEventListener
) {
    init {
        // makes sure Analytics is initialized
        Analytics.instance
    }
}
