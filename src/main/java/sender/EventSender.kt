/*
 * Holds the ETS sending switch and turns stored events back into analytics events. setEnabled
 * updates both an AtomicBoolean, which getEvents reads, and a BehaviorSubject, which enabledStates
 * observes, so callers can either poll the switch or subscribe to it. getEvents reads every stored
 * event on the IO dispatcher and rebuilds each event's params Bundle from its JSON string.
 */
package sender

import android.os.Bundle
import com.google.gson.JsonParser
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import events.EventStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2
import revenue.EventInfo

/**
 * Sends the stored events through [client] while the ETS consent allows it ([setEnabled]).
 */
class EventSender(val store: EventStore, val client: EtsClient, val logger: Logger2) {

    val sendingEnabled = AtomicBoolean(false)
    private val enabled = BehaviorSubject.createDefault(false)

    val dao: EventStore get() = store
    val repository: EventStore get() = store
    val apiClient: EtsClient get() = client
    val immediateSender: EtsClient get() = client
    val serializer = EventSerializer

    fun setEnabled(isEnabled: Boolean) {
        sendingEnabled.set(isEnabled)
        enabled.onNext(isEnabled)
    }

    /** The stored events of the next batches, as analytics events; null while sending is disabled. */
    suspend fun getEvents(): List<AnalyticsEvent>? {
        if (!sendingEnabled.get()) return null
        return withContext(Dispatchers.IO) {
            // Int.MAX_VALUE takes all stored events, and each one gets the EventInfo.DEFAULT
            // routing.
            store.selectEvents(Int.MAX_VALUE).map { Event(it.name, params(it.params), EventInfo.DEFAULT, it.time) }
        }
    }

    private fun params(json: String) = Bundle().apply {
        for ((key, value) in JsonParser.parseString(json).asJsonObject.entrySet()) {
            val primitive = value.takeIf { it.isJsonPrimitive }?.asJsonPrimitive
            when {
                // Objects, arrays and JSON null are kept as their JSON text.
                primitive == null -> putString(key, value.toString())
                primitive.isBoolean -> putBoolean(key, primitive.asBoolean)
                // A number with a decimal point becomes a double and any other number a long:
                // "2.5" gives putDouble 2.5, and "3" gives putLong 3.
                primitive.isNumber && '.' in primitive.asString -> putDouble(key, primitive.asDouble)
                primitive.isNumber -> putLong(key, primitive.asLong)
                else -> putString(key, primitive.asString)
            }
        }
    }

    /** Whether sending is enabled now, then each change. */
    fun enabledStates(): Observable<Boolean> = enabled.distinctUntilChanged()
}
