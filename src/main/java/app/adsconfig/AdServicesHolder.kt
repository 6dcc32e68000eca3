package app.adsconfig

import adcache.AdCache
import ads.impression.ImpressionTracker
import ads.max.rewarded.AmazonRewardedLoader
import adservices.AdServices
import analytics.Analytics
import analytics.EventParamsListener
import app.ads.max.BannerSettings
import core.AppInfoProvider
import kotlin.jvm.internal.r0_2
import tracking.TrackerHandle

class AdServicesHolder(
    val priceFloor: BannerSettings,
    val bidSettings: AmazonRewardedLoader,
    val bidderConfig: AppInfoProvider,
    val priceCeiling: ImpressionTracker,
    val adCache: AdCache,
) : AdServices {
    override fun getTrackerHandle(): TrackerHandle {
        return bidderConfig.settings.trackerHandle()
    }
    /**
     * Read through bidderConfig.settings on every call; nothing is cached here.
     */
    override fun getSpecialPurposeItemData(): r0_2 {
        return bidderConfig.settings.specialPurposeItemData()
    }

    /**
     * Always the shared Analytics instance, whatever this holder was built with.
     */
    override fun getEventParamsListener(): EventParamsListener {
        return Analytics.instance
    }
}
