/*
 * Exposes ad settings by delegating each read to the dependency provider, except analytics, which
 * always returns the shared Analytics object.
 */
package app.ads.services

import dravedex.DependencyProvider
import ads.network.settings.AdNetworkSettings
import ads.session.AdSession
import settings.AdSettings2
import tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import java.time.Clock as r0_2

internal class AdServicesProvider(
        private val session: AdSession,
        private val services: DependencyProvider
) : AdSettings2 {

    override val trackerHandle: TrackerHandle get() {
        return services.trackerHandle
    }

    /**
     * Typed through the r0_2 import alias of java.time.Clock and forwarded as is from the
     * provider.
     */
    override val scope: r0_2 get() {
        return services.scope
    }

    override val analytics: EventParamsListener get() {
        return Analytics
    }

    override val networkSettings: AdNetworkSettings get() {
        return services.networkSettings
    }
}
