/*
 * Callable that runs the repository's deleteOlderThan with a cutoff fixed at construction.
 */
package analytics.ets

import java.util.concurrent.Callable

class OutdatedEventsDeleteTask(
    val controller: CleanUpOutdatedEventControllerImpl,
    val cutoffTime: Long,
) : Callable<Any> {
    override fun call(): Any = controller.eventRepository.repository.deleteOlderThan(cutoffTime)
}
