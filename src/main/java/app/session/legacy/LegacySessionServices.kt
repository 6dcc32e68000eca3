package app.session.legacy

import analytics.Analytics
import analytics.EventParamsListener
import config.legacy.LegacyConfig
import core.AppInfoProvider
import kotlin.jvm.internal.r0_2
import services.AdServices
import tracking.TrackerHandle

class LegacySessionServices(
    val config: LegacyConfig,
    val services: AppInfoProvider
) : AdServices {
    /**
     * These are the same read-through getters as SessionServices with a different config type;
     * dispatcher is always Analytics.instance.
     */
    override val tracker: TrackerHandle
        get() = services.settings.tracker

    override val scope: r0_2
        get() = services.settings.scope

    override val dispatcher: EventParamsListener
        get() = Analytics.instance
}
