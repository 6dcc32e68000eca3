package analytics.ets

import androidx.annotation.WorkerThread
import domain.EventSender
import java.util.logging.Level
import js.d
import log.Logger2
import provider.SourceProvider

internal class ImmediateEventController @WorkerThread constructor(
    source: SourceProvider,
    private val controller: EventRegistrar,
    private val eventStore: EventSender,
    private val logger: Logger2
) {

    private val pendingEvents = d()

    /**
     * Immediate events left in the store are deleted first; a failure is only logged, so
     * construction and the subscription below still happen.
     */
    init {
        try {
            eventStore.dao.deleteImmediate()
        } catch (throwable: Throwable) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.SEVERE, "[IMM] error on init, can't clean up immediate events")
            }
        }

        us.g(source.source(), { event -> controller.onEvent(event) }, ns.a_2.d, ns.a_2.c).q()
    }
}
