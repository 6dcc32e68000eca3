/*
 * Pairs a banner ad factory with the AdSettings2 values it needs. The tracker handle, scope and
 * network settings are read from the DependencyProvider on every access, and analytics comes from
 * the Analytics singleton.
 */
package ads.mediation

import dravedex.DependencyProvider
import settings.AdSettings2
import ads.network.settings.AdNetworkSettings
import tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import banner.BannerAdFactory
import java.time.Clock as r0_2

internal class MediationAdapter(
    val loader: BannerAdFactory,
    private val handler: DependencyProvider
) : AdSettings2 {

    override val trackerHandle: TrackerHandle
        get() = handler.trackerHandle

    override val scope: r0_2
        get() = handler.scope

    override val analytics: EventParamsListener
        get() = Analytics.instance

    override val networkSettings: AdNetworkSettings
        get() = handler.networkSettings
}
