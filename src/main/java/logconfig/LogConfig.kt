package logconfig

import logging.Logger2

/** Logger of the A/B groups. */
object LogConfig {
    val log: Logger2 = Logger2("AbTest", "com.lorrafen.analytics.abtest")
    val logger: Logger2 get() = log
}
