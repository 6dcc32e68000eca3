package sender

import events.EventStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger2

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

    /** Whether sending is enabled now, then each change. */
    fun enabledStates(): Observable<Boolean> = enabled.distinctUntilChanged()
}
