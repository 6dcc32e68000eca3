package admoblog

import logging.Logger2

/** Logger of the AdMob post-bid ads. */
object AdMobLog {
    val log: Logger2 = Logger2("AdMob", "com.lorrafen.ads.admob")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
}
