/*
 * Holds one shared instance each of the analytics, event tracker and consent storage providers,
 * each over a new source, plus a crash reporter, all made on first access.
 */
package app.services

import crash.CrashReporter
import providers.AnalyticsProvider
import providers.ConsentStorageProvider
import providers.EventTrackerProvider
import sources.AnalyticsSource
import sources.ConsentStorageSource
import sources.EventTrackerSource

internal object ServiceLocator {
    val analytics = AnalyticsProvider(AnalyticsSource())
    val eventTracker = EventTrackerProvider(EventTrackerSource())
    val consentStorage = ConsentStorageProvider(ConsentStorageSource())
    val crashReporter = CrashReporter()
}
