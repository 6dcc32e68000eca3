package logs

import java.util.logging.Logger
import logging.Logger2

/** Loggers of the interstitial controller and of the ads config. */
object Loggers {
    val interstitial: Logger2 = Logger2("Interstitial", "com.lorrafen.ads.interstitial")
    val configLogger: Logger = Logger2("AdsConfig", "com.lorrafen.ads.config").logger
}
