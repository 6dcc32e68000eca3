package applog

import logging.Logger2

/** Logger of the app: its start and the banner cycles. */
object AppLog {
    @JvmField
    val logger: Logger2 = Logger2("App", "com.lorrafen.app")
    val isEnabled: Boolean get() = logger.isEnabled
}
