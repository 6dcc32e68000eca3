/*
 * Supplies AdServices for a LegacyConfig-based session: trackerHandle and scope are read from the
 * AppInfoProvider on every access, and analytics returns the shared Analytics instance.
 */
package app.session.legacy

import analytics.Analytics
import analytics.EventParamsListener
import config.legacy.LegacyConfig
import core.AppInfoProvider
import java.time.Clock as r0_2
import services.AdServices
import tracking.TrackerHandle

class LegacySessionServices(
    val config: LegacyConfig,
    val services: AppInfoProvider
) : AdServices {
    override val trackerHandle: TrackerHandle
        get() = services.trackerHandle

    override val scope: r0_2
        get() = services.scope

    override val analytics: EventParamsListener
        get() = Analytics.instance
}
