/*
 * Implements AdServices over five injected collaborators. Tracker handle and scope are read from
 * bidderConfig on every access. Analytics always comes from the shared Analytics instance rather
 * than from a constructor argument.
 */
package app.adsconfig

import attemptlog.AttemptLogger as AdCache
import ads.impression.ImpressionTracker
import ads.max.rewarded.AmazonRewardedLoader
import services.AdServices
import analytics.Analytics
import analytics.EventParamsListener
import max.MaxProvider as BannerSettings
import core.AppInfoProvider
import java.time.Clock as r0_2
import tracking.TrackerHandle

internal class AdServicesHolder(
    val priceFloor: BannerSettings,
    val bidSettings: AmazonRewardedLoader,
    val bidderConfig: AppInfoProvider,
    val priceCeiling: ImpressionTracker,
    val adCache: AdCache,
) : AdServices {
    /**
     * Nothing is cached here, so any change to bidderConfig's handle shows up on the next read.
     */
    override val trackerHandle: TrackerHandle get() {
        return bidderConfig.trackerHandle
    }
    override val scope: r0_2 get() {
        return bidderConfig.scope
    }

    override val analytics: EventParamsListener get() {
        return Analytics.instance
    }
}
