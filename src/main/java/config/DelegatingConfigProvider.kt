/*
 * Implements AdSettings2 by forwarding the tracker handle, scope and network settings to the given
 * DependencyProvider on every read, while analytics always comes from the shared
 * Analytics.instance. The session holder is stored and exposed, but these getters do not read it.
 */
package config

import settings.AdSettings2
import analytics.Analytics
import analytics.EventParamsListener
import dravedex.DependencyProvider
import session.SessionTracker as SessionHolder
import java.time.Clock as r0_2
import ads.network.settings.AdNetworkSettings
import tracking.TrackerHandle

public class DelegatingConfigProvider(
    public val sessionHolder: SessionHolder,
    public val provider: DependencyProvider,
) : AdSettings2 {
    override val trackerHandle: TrackerHandle
        get() = provider.trackerHandle
    override val scope: r0_2
        get() = provider.scope
    override val analytics: EventParamsListener
        get() = Analytics.instance
    override val networkSettings: AdNetworkSettings
        get() = provider.networkSettings
}
