/*
 * Meets AdSettings2 by forwarding the tracker handle, scope and network settings to the settings
 * holder and by taking analytics from the shared Analytics instance. Each getter reads its source
 * on every access, so later changes in the holder show through.
 */
package dravedex

import analytics.Analytics
import analytics.EventParamsListener
import ads.network.settings.AdNetworkSettings
import adcache.AdCacheProvider
import java.time.Clock as r0_2
import settings.AdSettings2
import adsettings.AdSettingsHolder
import banner3.BannerHeightController
import tracking.TrackerHandle

class DependencyProvider(
    val settingsHolder: AdSettingsHolder,
    val heightController: BannerHeightController,
    val cacheProvider: AdCacheProvider
) : AdSettings2 {
    override val trackerHandle: TrackerHandle get() = settingsHolder.trackerHandle

    override val scope: r0_2 get() = settingsHolder.scope

    override val analytics: EventParamsListener get() = Analytics.instance

    override val networkSettings: AdNetworkSettings get() = settingsHolder.networkSettings
}
