package logs

import logging.Logger2

/** Logger of the lifecycle module. */
object LoggerHolder {
    val logger: Logger2 = Logger2("Lifecycle", "com.lorrafen.lifecycle")
}
