package loggerdi

import java.time.Clock

/** What a MAX loader logs its ads with: the ads' clock. */
interface LoggerDi {
    val calendar: Clock
}

class LoggerDiImpl(override val calendar: Clock) : LoggerDi
