/*
 * Sends one stored immediate event and settles its storage by the outcome. The event is loaded by
 * ID; it goes to the immediate sender only when sending is enabled and an ID is known. On result 0
 * the event is deleted; on any other result it is saved back as a batched event for the batch
 * controller to send later.
 */
package analytics.ets

import events.EventEntity
import sender.SendRequest
import sending.SendingLog
import java.util.concurrent.Callable
import java.util.logging.Level

// Returns the send result: 0 when sent, 1 when no Adjust ID is known, -1 when the event can't be sent.
class TriggerImmediateSendTask(
    val controller: ImmediateEventController,
    val eventId: Long,
) : Callable<Int> {
    override fun call(): Int {
        val store = controller.eventStore
        val repository = store.repository.dao
        val event = repository.getById(eventId)
        // A non-immediate event returns -1 at once and is neither deleted nor re-saved.
        if (!event.isImmediate) {
            if (store.logger.enabled) {
                store.logger.delegate.log(Level.SEVERE, "triggerImmediateSend: Can't send non immediate event")
            }
            return -1
        }
        // With sending disabled the result is -1, so the event falls through to the re-save below.
        val result = if (store.sendingEnabled.get()) {
            val sender = store.immediateSender
            val adId = sender.adid
            if (adId == null) {
                1
            } else {
                val sendingLogger = SendingLog.logger
                if (sendingLogger.enabled) {
                    sendingLogger.delegate.log(Level.FINE, "Sending immediate event with adid = \"$adId\"")
                }
                val urlWithParams = SendRequest.Immediate(
                    adId,
                    sender.requestInfo,
                    event,
                )
                // The sender's own result code is passed through unchanged, so values beyond 0, 1
                // and -1 can be returned.
                sender.send(urlWithParams)
            }
        } else {
            if (store.logger.enabled) {
                store.logger.delegate.log(Level.FINE, "triggerImmediateSend: sendingEnabled = false")
            }
            -1
        }
        // For example, result 1 when no ID is known stores the event as batched rather than
        // dropping it.
        if (result == 0) {
            repository.delete(event)
        } else {
            store.repository.save(EventEntity.toBatched(event))
        }
        return result
    }
}
