package ads.log

import logging.Logger2

/** Logger of the ads' shared parts: network start, impressions, mediator names. */
object LogSettings {
    val log: Logger2 = Logger2("AdsCore", "com.lorrafen.ads.core")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
}
