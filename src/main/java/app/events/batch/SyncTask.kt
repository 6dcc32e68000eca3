/*
 * Adapts BatchCounter.syncCount to an RxJava Action so it can run inside a Completable.
 */
package app.events.batch

import io.reactivex.rxjava3.functions.Action

internal class SyncTask(private val counter: BatchCounter) : Action {

    override fun run() {
        counter.syncCount()
    }
}
