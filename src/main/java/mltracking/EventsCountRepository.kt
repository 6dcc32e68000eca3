package mltracking

import dao.EventsCountDao
import timing.TimeProvider

/** Counts events by name in the events_count database. */
class EventsCountRepository(
    private val dao: EventsCountDao,
    timeProvider: TimeProvider,
) {
    /** Counts one more [name]; returns its count. */
    fun increment(name: String): Int = dao.increment(name)
}
