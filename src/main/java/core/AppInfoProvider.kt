/*
 * Implements AdServices by reading the tracker handle and scope from the settings holder on each
 * access, and by returning the shared Analytics.instance for analytics. The connection manager and
 * activity tracker are plain constructor parameters and are not kept as properties.
 */
package core

import analytics.Analytics
import analytics.EventParamsListener
import java.time.Clock
import java.time.Clock as r0_2
import lifecycle.ActivityTracker
import services.AdServices
import adsettings.AdSettingsHolder as ServicesSettings
import session.SessionTracker
import tracking.TrackerHandle
import connection.ConnectionManager

class AppInfoProvider(
    connectionManager: ConnectionManager,
    activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val clock: Clock,
    val settings: ServicesSettings,
) : AdServices {
    override val trackerHandle: TrackerHandle
        get() = settings.trackerHandle

    override val scope: r0_2
        get() = settings.scope
    override val analytics: EventParamsListener
        get() = Analytics.instance
}
