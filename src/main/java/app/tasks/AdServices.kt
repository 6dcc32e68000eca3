package app.tasks

import analytics.Analytics
import config.AdConfig
import context.AdContext
import tracking.AnalyticsTracker

/**
 * Keeps the ad context, config and analytics tracker together in one holder.
 */
class AdServices(
    val adContext: AdContext,
    val config: AdConfig,
    val analyticsTracker: AnalyticsTracker
) {
    init {
        // Reads the static instance so the class is initialized.
        Analytics.instance
    }
}
