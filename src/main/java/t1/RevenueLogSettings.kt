package t1

import logging.Logger2

/** Logger of the ad revenue. */
object RevenueLogSettings {
    val log: Logger2 = Logger2("Revenue", "com.lorrafen.ads.revenue")
    val logger: Logger2 get() = log
}
