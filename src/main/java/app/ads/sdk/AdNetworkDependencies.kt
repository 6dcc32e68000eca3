/*
 * Adapts a DependencyProvider to AdSettings2: trackerHandle, scope and networkSettings are read
 * from the wrapped provider on every access rather than cached, while analytics always returns the
 * shared Analytics object.
 */
package app.ads.sdk

import analytics.Analytics
import analytics.EventParamsListener
import app.ads.config.SdkConfig
import dravedex.DependencyProvider
import settings.AdSettings2
import ads.network.settings.AdNetworkSettings
import java.time.Clock
import tracking.TrackerHandle

internal class AdNetworkDependencies(
    val animationsConfig: SdkConfig,
    private val services: DependencyProvider
) : AdSettings2 {

    override val trackerHandle: TrackerHandle get() {
        return services.trackerHandle
    }

    override val scope: Clock get() {
        return services.scope
    }

    override val analytics: EventParamsListener get() {
        return Analytics
    }

    override val networkSettings: AdNetworkSettings get() {
        return services.networkSettings
    }
}
