package screenshotlog

import logging.Logger2

/** Logger of the screenshot tracker. */
object ScreenshotLog {
    val log: Logger2 = Logger2("Screenshot", "com.lorrafen.analytics.screenshot")
    val logger: Logger2 get() = log
}
