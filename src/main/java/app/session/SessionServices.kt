package app.session

import analytics.Analytics
import analytics.EventParamsListener
import config.AppConfig
import core.AppInfoProvider
import kotlin.jvm.internal.r0_2
import services.AdServices
import tracking.TrackerHandle

class SessionServices(
    val config: AppConfig,
    val services: AppInfoProvider
) : AdServices {

    /**
     * Each getter reads through on every access rather than keeping a snapshot; dispatcher is
     * always the shared Analytics instance.
     */
    override val tracker: TrackerHandle
        get() = services.settings.tracker

    override val scope: r0_2
        get() = services.settings.scope

    override val dispatcher: EventParamsListener
        get() = Analytics.instance
}
