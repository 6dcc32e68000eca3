package bidlog

import logging.Logger2

/** Logger of the bid loaders. */
object BidLog {
    val log: Logger2 = Logger2("Bid", "com.lorrafen.ads.bid")
    val logger: Logger2 get() = log
}
