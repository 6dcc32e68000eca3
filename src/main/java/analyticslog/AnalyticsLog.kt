package analyticslog

import analytics.AnalyticsLogger
import logging.Logger2

/** The analytics logger, for callers that read it as log or logger. */
object AnalyticsLog {
    val log: Logger2 = AnalyticsLogger
    val logger: Logger2 get() = log
}
