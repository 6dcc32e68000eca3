/*
 * Rx Action that, when run, flushes the controller's event-sender DAO.
 */
package analytics.ets

import io.reactivex.rxjava3.functions.Action

internal class CleanupTask(private val controller: EventRegistrar) : Action {

    override fun run() {
        controller.eventSender.dao.flush()
    }
}
