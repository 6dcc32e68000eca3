package logs

import logging.Logger2

/** Logger of the mediation adapters. */
object AdapterLogSettings {
    val log: Logger2 = Logger2("Adapters", "com.lorrafen.ads.adapters")
    val logger: Logger2 get() = log
}
