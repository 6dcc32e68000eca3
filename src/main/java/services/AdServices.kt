package services

import analytics.EventParamsListener
import java.time.Clock
import tracking.TrackerHandle

/** What the ads' parts are given: the app's tracker handle, the ads' clock and analytics. */
interface AdServices {
    val trackerHandle: TrackerHandle
    val scope: Clock
    val analytics: EventParamsListener
}
