/*
 * One handler class serving two uses, chosen by kind. Kind 0 logs the outcome of an immediate send
 * for the event ID held as payload, through the owning controller's logger; any other kind removes
 * the payload Runnable from the owner Handler.
 */
package analytics.ets

import java.util.logging.Level
import kotlin.jvm.internal.Lambda

class ImmediateSendResultHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val result = p1 as Int?
                val eventId = payload as Long?
                val controller = owner as ImmediateEventController
                // 0 = sent, 1 = no Adjust ID, 2 = no connection, 4 = server not available
                when (result) {
                    0 -> {
                        val logger = controller.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event sent successfully, id: $eventId")
                        }
                    }
                    1 -> {
                        val logger = controller.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no Adjust ID, id: $eventId")
                        }
                    }
                    2 -> {
                        val logger = controller.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, no connection, id: $eventId")
                        }
                    }
                    4 -> {
                        val logger = controller.logger
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[IMM] Immediate event send skipped, server not available, $eventId")
                        }
                    }
                }
            }
            else -> (owner as android.os.Handler).removeCallbacks(payload as Runnable)
        }
    }
}
