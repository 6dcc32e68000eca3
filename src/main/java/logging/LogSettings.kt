package logging

/**
 * The root of the modules' loggers: its level is the level of every module logger that has none.
 */
object LogSettings : Logger2("Modules", "com.lorrafen")
