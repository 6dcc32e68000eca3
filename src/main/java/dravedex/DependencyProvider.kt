package dravedex

import analytics.Analytics
import analytics.EventParamsListener
import records.SettingsRecord
import adcache.AdCacheProvider
import kotlin.jvm.internal.r0_2
import adsettings.AdSettings2
import adsettings.AdSettingsHolder
import banner3.BannerHeightController
import tracking.TrackerHandle

/**
 * Each getter reads settingsHolder at call time, so later changes to the holder's fields show
 * through.
 */
class DependencyProvider(
    val settingsHolder: AdSettingsHolder,
    val heightController: BannerHeightController,
    val cacheProvider: AdCacheProvider
) : AdSettings2 {
    override fun trackerHandle(): TrackerHandle = settingsHolder.trackerHandle

    override fun scope(): r0_2 = settingsHolder.scope

    /**
     * Comes from the shared Analytics.instance, not from settingsHolder.
     */
    override fun analytics(): EventParamsListener = Analytics.instance

    override fun settingsRecord(): SettingsRecord = settingsHolder.settingsRecord
}
