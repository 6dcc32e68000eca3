package ads.core

import analytics.Analytics
import app.tasks.StabilityTracker
import lifecycle.LifecycleModule

/** The ads' part of analytics: the app screen on every event, and the app's stability. */
internal class AnalyticsControllerImpl(component: AdsComponent) {

    /** Crash capture and the ANR watchdog: the time since the last crash and since the last ANR. */
    val session = StabilityTracker(
        component.application,
        component.store,
        LifecycleModule.getInstance(component.application).sessionTracker,
    )

    /** The screen the game shows, a parameter of the events that follow; null drops it. */
    fun setUserProperty(screen: String?) {
        if (screen == null) Analytics.removeData(APP_SCREEN) else Analytics.putData(screen, APP_SCREEN)
    }

    private companion object {
        const val APP_SCREEN = "app_screen"
    }
}
