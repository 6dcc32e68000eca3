package logging

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Base of the modules' loggers: a java.util.logging logger named after the module. Loggers named
 * under "com.lorrafen" take the level set on [LogSettings] unless their own level is set.
 */
open class Logger2(val id: String, val name: String) {

    val logger: Logger = Logger.getLogger(name)

    val delegate: Logger get() = logger
    val javaLogger: Logger get() = logger
    val jdkLogger: Logger get() = logger

    val log: Logger2 get() = this

    /** False when the effective level is OFF. */
    val isEnabled: Boolean get() = logger.isLoggable(Level.SEVERE)
    val enabled: Boolean get() = isEnabled
    val isLoggable: Boolean get() = isEnabled

    fun setLevel(level: Level) {
        logger.level = level
    }
}
