package app.tasks

import analytics.Analytics
import adsconfig.AdsConfig as AdConfig
import ads.core.AdsComponent as AdContext
import tracking.AnalyticsTracker

/**
 * Keeps the ad context, config and analytics tracker together in one holder.
 */
internal class AdServices(
    val adContext: AdContext,
    val config: AdConfig,
    val analyticsTracker: AnalyticsTracker
) {
    init {
        // Reads the static instance so the class is initialized.
        Analytics.instance
    }
}
