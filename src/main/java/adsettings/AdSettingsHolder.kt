package adsettings

import ads.network.settings.AdNetworkSettings
import analytics.Analytics
import analytics.EventParamsListener
import java.time.Clock
import settings.AdSettings2
import tracking.TrackerHandle

/** The ads' settings as built at their start; analytics is the shared bus. */
class AdSettingsHolder(
    override val trackerHandle: TrackerHandle,
    override val scope: Clock,
    override val networkSettings: AdNetworkSettings,
) : AdSettings2 {
    override val analytics: EventParamsListener get() = Analytics.instance
}
