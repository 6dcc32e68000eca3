/*
 * Holds the ads' shared logger; logger and instance both return the same log.
 */
package adslog

import logging.Logger2

/** Logger of the ads. */
object AdsLog {
    val log: Logger2 = Logger2("Ads", "com.lorrafen.ads")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
    val instance: Logger2 get() = log
}
