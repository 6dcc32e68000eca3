package app.events.batch

import androidx.annotation.WorkerThread
import app.modules.ets.EtsTrackerModule
import java.util.logging.Level

/**
 * Class to calculate non-immediate events
 * in current database snapshot
 */
internal class BatchCounter(val dao: EventDao) {

    val countSubject: ht.a_2<Long> = ht.a_2.v(0L)

    init {
        qs.e(SyncTask(this))
            .i(gt.a_2.c)
            .g()
    }

    /**
     * Synchronized on this instance, the same lock CountingEventDao holds while applying deltas,
     * so a recount never interleaves with an increment.
     */
    @WorkerThread
    @Synchronized
    fun syncCount() {
        val value = dao.countNonImmediate()
        countSubject.b(value)
        val log = EtsTrackerModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[BatchCount] sync, new value: $value")
        }
    }
}
