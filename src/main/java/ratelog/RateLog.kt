package ratelog

import logging.Logger2

/** Logger of the rate dialog. */
object RateLog : Logger2("Rate", "com.lorrafen.rate")

/** The rate dialog's loggers. */
object RateLoggers {
    val DEFAULT: Logger2 get() = RateLog
}
