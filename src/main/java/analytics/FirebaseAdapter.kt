/*
 * Bridges analytics events to Firebase Analytics, keeping Firebase's collection flag in step with
 * the adapter's own state through the enable and disable overrides. Initializing enables it and
 * completes the init subject at once. Each event is logged at FINE while the analytics log is on,
 * then forwarded by name and data, and deleting data resets Firebase's analytics data.
 */
package analytics

import analyticslog.AnalyticsLog
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.logging.Level
import revenue.EventInfo

/**
 * Adapter responsible for bridging analytics events with Firebase Analytics.
 */
internal class FirebaseAdapter(context: Context) : AnalyticsAdapter(AttributionProvider.FIREBASE, true) {

    private val firebase = FirebaseAnalytics.getInstance(context)

    override fun enable() {
        super.enable()
        firebase.setAnalyticsCollectionEnabled(true)
    }

    override fun disable() {
        super.disable()
        firebase.setAnalyticsCollectionEnabled(false)
    }

    override fun initialize() {
        enable()
        initSubject.onSuccess(Unit)
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        val log = AnalyticsLog.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$name: sendEvent $event")
        }
        firebase.logEvent(event.name, event.data)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        firebase.resetAnalyticsData()
    }
}
