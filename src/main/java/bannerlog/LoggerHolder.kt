package bannerlog

import logging.Logger2

/** Logger of the banners. */
object LoggerHolder {
    val log: Logger2 = Logger2("Banner", "com.lorrafen.ads.banner")
    val logger: Logger2 get() = log
}
