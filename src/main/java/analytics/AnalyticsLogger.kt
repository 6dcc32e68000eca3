package analytics

import logging.Logger2

/** Logger of the analytics module: the services' adapters and trackers. */
object AnalyticsLogger : Logger2("Analytics", "com.lorrafen.analytics")
