/*
 * Serialises the event's params as a Bundle with the sender's Gson, inserts an EventEntity through
 * the DAO, and returns the insert result.
 */
package analytics.ets

import android.os.Bundle
import events.EventEntity
import domain.EventRecord
import java.util.concurrent.Callable

internal class EventSaveCallable(
    private val controller: EventRegistrar,
    private val event: EventRecord
) : Callable<Any> {

    override fun call(): Any {
        val sender = controller.eventSender
        val json = sender.serializer.gson.toJson(event.params, Bundle::class.java)
        return sender.dao.insert(EventEntity(event.name, json, 0L, event.isImmediate, event.timestamp))
    }
}
