package events

import app.events.batch.BatchCounter
import app.events.batch.CountingEventDao
import app.events.batch.EventDao

/**
 * The stored ETS events, with the live count of the batched ones in [stats]. Callers reach it as
 * the store, its repository and its DAO.
 */
class EventStore internal constructor(events: EventDao) {

    internal val stats = BatchCounter(events)
    private val events: EventDao = CountingEventDao(events, stats)

    val repository: EventStore get() = this
    val dao: EventStore get() = this

    fun insert(event: EventEntity): Long = events.insertEvent(event)

    /** Deletes every stored event. */
    fun flush() = events.deleteAll()

    /** Immediate events left from an earlier run go in the next batch. */
    fun deleteImmediate() = events.clearImmediateFlags()

    fun selectEvents(batchSize: Int): List<EventEntity> = events.getBatch(batchSize)

    fun getById(id: Long): EventEntity = events.findEventById(id)

    fun delete(event: EventEntity) = events.deleteEvent(event)

    fun save(event: EventEntity) = events.updateEvent(event)

    fun deleteEvents(sent: List<EventEntity>) = events.deleteEvents(sent)

    fun deleteOlderThan(timestamp: Long): Int = events.deleteOlderThan(timestamp)
}
