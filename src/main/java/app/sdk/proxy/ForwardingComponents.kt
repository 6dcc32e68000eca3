/*
 * Implements AdSettings2 by returning the global Analytics object as the event listener. Tracker
 * handle, scope and network settings are read from the DependencyProvider on each access. The
 * MiterixBannerAdapter is only held as a property.
 */
package app.sdk.proxy

import analytics.Analytics
import analytics.EventParamsListener
import dravedex.DependencyProvider
import ads.network.settings.AdNetworkSettings
import app.miterix.MiterixBannerAdapter
import java.time.Clock as r0_2
import settings.AdSettings2
import tracking.TrackerHandle

internal class ForwardingComponents(
    val sdkProvider: MiterixBannerAdapter,
    val adapterProvider: DependencyProvider
) : AdSettings2 {

    override val analytics: EventParamsListener get() {
        return Analytics
    }

    override val trackerHandle: TrackerHandle get() {
        return adapterProvider.trackerHandle
    }

    override val scope: r0_2 get() {
        return adapterProvider.scope
    }

    override val networkSettings: AdNetworkSettings get() {
        return adapterProvider.networkSettings
    }
}
