package u4

import logging.Logger2

/** Logger of the ad networks' start. */
object NetworksLogSettings {
    val log: Logger2 = Logger2("Networks", "com.lorrafen.ads.networks")
    val logger: Logger2 get() = log
}
