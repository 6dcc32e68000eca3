package forceclose

import logging.Logger2

/** Logger of the interstitial's force-close button. */
object ForceCloseLogger {
    val log: Logger2 = Logger2("ForceClose", "com.lorrafen.ads.interstitial.forceclose")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
}
