/*
 * The event-sending logger; log and logger are one instance.
 */
package sending

import logging.Logger2

object SendingLog {
    val log: Logger2 = Logger2("SendingLog", "com.lorrafen.analytics.ets.sending")
    val logger: Logger2 get() = log
}
