package lg

import logging.Logger2

/** Logger of the shared coroutine scopes. */
object Logging {
    val logger: Logger2 = Logger2("Coroutines", "com.lorrafen.coroutines")
}
