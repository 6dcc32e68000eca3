/*
 * Wraps an EventDao so that writes also update the shared BatchCounter. Most writes forward to the
 * delegate and then adjust the count by a delta, while bulk changes with an unknown effect trigger
 * a full recount. All adjustments hold the counter's lock, which syncCount also takes, so deltas
 * and recounts apply one at a time.
 */
package app.events.batch

import app.modules.ets.EtsTrackerModule
import events.EventEntity
import java.util.logging.Level

/**
 * Wrapper class that computes number of non-immediate
 * records in real time
 */
internal class CountingEventDao(val delegate: EventDao, val counter: BatchCounter)
    : EventDao by delegate {

    /**
     * Value [delta] might be positive or negative
     */
    private fun onEventCountChanged(delta: Long) {
        synchronized(counter) {
            // Never null, since the subject is created with a default of 0.
            val oldValue = counter.countSubject.value!!
            val newValue = oldValue + delta
            // A negative total means the cached count has drifted from the table; for example, 2
            // plus a delta of -5 gives -3, so the database is recounted and -3 is never published.
            if (newValue < 0L) {
                val log = EtsTrackerModule.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[BatchCount] onEventCountChanged, new value is negative, force sync requested"
                    )
                }
                counter.syncCount()
            } else {
                val log = EtsTrackerModule.log
                if (log.isEnabled) {
                    log.logger.log(
                        Level.FINE,
                        "[BatchCount] onEventCountChanged, diff: $delta, new value: $newValue"
                    )
                }
                counter.countSubject.onNext(newValue)
            }
        }
    }

    override fun updateEvent(event: EventEntity) {
        // The delegate receives a copy of the given event
        val workaroundEntity = EventEntity.copyOf(event)
        delegate.updateEvent(workaroundEntity)
        onEventCountChanged(+1)
    }

    override fun insertEvent(event: EventEntity): Long {
        val id = delegate.insertEvent(event)
        // Immediate events are left out of the count, which matches countNonImmediate.
        if (!event.immediate) {
            onEventCountChanged(+1)
        }
        return id
    }

    override fun clearImmediateFlags() {
        delegate.clearImmediateFlags()
        // The flags were cleared on an unknown number of rows, so only a recount gives the new
        // total.
        counter.syncCount()
    }

    override fun deleteEvents(events: List<EventEntity>) {
        delegate.deleteEvents(events)
        onEventCountChanged(-events.size.toLong())
    }

    override fun deleteAll() {
        delegate.deleteAll()
        synchronized(counter) {
            counter.countSubject.onNext(0L)
            val log = EtsTrackerModule.log
            if (log.isEnabled) {
                log.logger.log(Level.FINE, "[BatchCount] reset")
            }
        }
    }

    override fun deleteOlderThan(timestamp: Long): Int {
        val result = delegate.deleteOlderThan(timestamp)
        counter.syncCount()
        return result
    }
}
