/*
 * Sends the two ad-module events, each with an empty Bundle, to the given analytics, Analytics by
 * default.
 */
package ads.core

import analytics.Analytics
import android.os.Bundle
import com.lorrafen.analytics.event.Event

internal class EventTracker(private val analytics: Analytics = Analytics) {

    fun adModuleDisabled() {
        analytics.registerEvent(Event("ad_module_disabled", Bundle()))
    }

    fun adModuleInitFailed() {
        analytics.registerEvent(Event("ad_module_init_failed", Bundle()))
    }
}
