package app.events.batch

import ls.a_2

/**
 * Runs a full recount on the counter it was given.
 */
internal class SyncTask(private val counter: BatchCounter) : a_2 {

    override fun run() {
        counter.syncCount()
    }
}
