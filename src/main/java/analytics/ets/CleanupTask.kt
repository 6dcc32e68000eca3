package analytics.ets

import ls.a_2

internal class CleanupTask(private val controller: EventRegistrar) : a_2 {

    /**
     * Only flushes the sender's DAO; nothing else is cleaned here.
     */
    override fun run() {
        controller.eventSender.dao.flush()
    }
}
