/*
 * Keeps a live count of non-immediate events: the subject starts at 0, and a sync started on an IO
 * thread at construction replaces it with the database count.
 */
package app.events.batch

import androidx.annotation.WorkerThread
import app.modules.ets.EtsTrackerModule
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.logging.Level

/**
 * Class to calculate non-immediate events
 * in current database snapshot
 */
internal class BatchCounter(val dao: EventDao) {

    val countSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(0L)

    /** The count now, then each change. */
    val counts: Observable<Long> get() = countSubject

    init {
        Completable.fromAction(SyncTask(this))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Locks on this instance, the same monitor CountingEventDao holds for deltas, so a recount
     * cannot interleave with a delta update.
     */
    @WorkerThread
    @Synchronized
    fun syncCount() {
        val value = dao.countNonImmediate()
        countSubject.onNext(value)
        val log = EtsTrackerModule.log
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[BatchCount] sync, new value: $value")
        }
    }
}
