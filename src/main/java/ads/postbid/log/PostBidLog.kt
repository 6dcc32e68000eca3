package ads.postbid.log

import logging.Logger2

/** Logger of the post-bid auction. */
object PostBidLog {
    val log: Logger2 = Logger2("PostBid", "com.lorrafen.ads.postbid")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
}
