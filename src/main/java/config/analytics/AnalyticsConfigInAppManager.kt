package config.analytics

import analytics.Analytics
import app.analytics.events.EventListener2

/**
 * Where the config's events go: the analytics bus, with [commonParams] added to each.
 */
internal class AnalyticsConfigInAppManager(val commonParams: EventListener2) {
    val analytics get() = Analytics.instance
}
