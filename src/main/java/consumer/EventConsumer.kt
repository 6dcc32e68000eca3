package consumer

import domain.EventRecord

/** Gets each event the event tracking service accepts. */
fun interface EventConsumer {
    fun accept(event: EventRecord)
}
