/*
 * Bridges analytics events to Facebook app events: initializing enables the adapter and completes
 * the init subject at once, each event is logged at FINE while the analytics log is on and then
 * forwarded by name and data, and deleting data clears the logger's stored user data.
 */
package analytics

import analyticslog.AnalyticsLog
import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.logging.Level
import revenue.EventInfo

/**
 * Adapter responsible for bridging analytics events with Facebook app events.
 */
internal class FacebookAdapter(context: Context) : AnalyticsAdapter(AttributionProvider.FACEBOOK, true) {

    private val logger = AppEventsLogger.newLogger(context)

    override fun initialize() {
        enable()
        initSubject.onSuccess(Unit)
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name: sendEvent $event")
        }
        logger.logEvent(event.name, event.data)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        AppEventsLogger.clearUserData()
    }
}
