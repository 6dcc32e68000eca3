package config

import adsettings.AdSettings2
import analytics.Analytics
import analytics.EventParamsListener
import dravedex.DependencyProvider
import holder.SessionHolder
import kotlin.jvm.internal.r0_2
import provider.AnalyticsProvider
import tracker.TrackerHandle

/**
 * Every property reads provider.services on each access, so replacing services takes effect.
 */
public class DelegatingConfigProvider(
    public val sessionHolder: SessionHolder,
    public val provider: DependencyProvider,
) : AdSettings2 {
    override val adConfig: TrackerHandle
        get() = provider.services.adConfig
    override val scope: r0_2
        get() = provider.services.scope
    /**
     * Always Analytics.instance, independent of provider.
     */
    override val timeSource: EventParamsListener
        get() = Analytics.instance
    override val analytics: AnalyticsProvider
        get() = provider.services.analytics
}
