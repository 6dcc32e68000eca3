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

    fun log(level: Level, message: String, thrown: Throwable? = null) {
        logger.log(level, message, thrown)
    }

    /** Logs the message at the level, built only when the level is loggable. */
    inline fun logAt(level: Level, message: () -> String) {
        if (logger.isLoggable(level)) logger.log(level, message())
    }

    inline fun logSevere(message: () -> String) = logAt(Level.SEVERE, message)
    inline fun logInfo(message: () -> String) = logAt(Level.INFO, message)
    inline fun logConfig(message: () -> String) = logAt(Level.CONFIG, message)
    inline fun logFine(message: () -> String) = logAt(Level.FINE, message)
}
