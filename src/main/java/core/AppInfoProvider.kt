package core

import analytics.Analytics
import analytics.EventParamsListener
import clock.Clock
import kotlin.jvm.internal.r0_2
import lifecycle.ActivityTracker
import services.AdServices
import services.ServicesSettings
import session.SessionTracker
import tracker.TrackerHandle
import ui.ConnectionManager

/**
 * connectionManager and activityTracker are constructor parameters only and are never stored.
 */
class AppInfoProvider(
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val clock: Clock,
    val settings: ServicesSettings,
) : AdServices {
    /**
     * Read through settings on every access, so nothing is cached here.
     */
    override val adConfig: TrackerHandle
        get() = settings.trackerHandle

    override val scope: r0_2
        get() = settings.scope
    /**
     * Always Analytics.instance, independent of settings.
     */
    override val timeSource: EventParamsListener
        get() = Analytics.instance
}
