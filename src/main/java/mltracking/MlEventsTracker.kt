package mltracking

import analytics.AnalyticsLogger
import com.lorrafen.analytics.event.AnalyticsEvent
import config2.ConfigProvider
import eventinfo.EventInfoProvider
import java.util.logging.Level

/** Counts each processed event by name, for the ML models of the ads. */
class MlEventsTracker(
    remoteConfig: ConfigProvider,
    eventInfo: EventInfoProvider,
    private val repository: EventsCountRepository,
) {
    /** Runs on the caller's thread, which must not be the main one (database write). */
    fun track(event: AnalyticsEvent) {
        val count = repository.increment(event.name)
        if (AnalyticsLogger.isEnabled) {
            AnalyticsLogger.logger.log(Level.FINEST, "[ML] ${event.name} counted: $count")
        }
    }
}
