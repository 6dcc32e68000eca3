/*
 * Supplies AdServices from an AppInfoProvider: trackerHandle and scope are read from the provider
 * on every access, and analytics returns the shared Analytics instance.
 */
package app.session

import analytics.Analytics
import analytics.EventParamsListener
import config2.Config as AppConfig
import core.AppInfoProvider
import java.time.Clock as r0_2
import services.AdServices
import tracking.TrackerHandle

class SessionServices(
    val config: AppConfig,
    val services: AppInfoProvider
) : AdServices {

    override val trackerHandle: TrackerHandle
        get() = services.trackerHandle

    override val scope: r0_2
        get() = services.scope

    override val analytics: EventParamsListener
        get() = Analytics.instance
}
