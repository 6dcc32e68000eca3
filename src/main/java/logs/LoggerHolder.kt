package logs

import logging.Logger2

/** Logger of the core modules: lifecycle and analytics. */
object LoggerHolder {
    val log: Logger2 = Logger2("Core", "com.lorrafen.core")
    val logger: Logger2 get() = log
}
