package maxlog

import logging.Logger2

/** Logger of the MAX mediator loaders. */
object MaxLog {
    val log: Logger2 = Logger2("Max", "com.lorrafen.ads.max")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
    val instance: Logger2 get() = log
}
