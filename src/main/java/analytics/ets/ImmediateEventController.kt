/*
 * Sends immediate events at once while a source stream reports true. The init block first deletes
 * leftover immediate rows with a blocking DAO call. It then follows the source: each switch to
 * true subscribes to the controller's events filtered to immediate ones, and each switch to false
 * drops that subscription. Each event is stored first; a send is then triggered and its result
 * handed to ImmediateSendResultHandler.
 */
package analytics.ets

import androidx.annotation.WorkerThread
import domain.EventRecord
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import sender.EventSender
import java.util.logging.Level
import logging.Logger2
import provider.SourceProvider

class ImmediateEventController @WorkerThread constructor(
    source: SourceProvider,
    val controller: EventRegistrar,
    val eventStore: EventSender,
    val logger: Logger2
) {

    /**
     * Holds at most one live subscription; setting a new one or null disposes the previous one.
     */
    val pendingEvents = SerialDisposable()

    init {
        try {
            eventStore.dao.deleteImmediate()
        } catch (throwable: Throwable) {
            if (logger.isEnabled) {
                logger.delegate.log(Level.SEVERE, "[IMM] error on init, can't clean up immediate events")
            }
        }

        // distinctUntilChanged keeps repeated true values from resubscribing.
        source.source().distinctUntilChanged().subscribe { enabled ->
            if (enabled) {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Start immediate events sending")
                }
                pendingEvents.set(controller.events.filter { it.isImmediate }.subscribe { event -> sendEvent(event) })
            } else {
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[IMM] Stop immediate events sending")
                }
                pendingEvents.set(null)
            }
        }
    }

    /** Saves the event, then sends it at once; kept for a batch when it can't be sent. */
    fun sendEvent(event: EventRecord) {
        // Save and send both run on an io thread. If the saved id is not a Long, the cast fails
        // and the error branch logs it.
        Single.fromCallable(EventSaveCallable(controller, event))
            .map { id -> id as Long to TriggerImmediateSendTask(this, id).call() }
            .subscribeOn(Schedulers.io())
            .subscribe({ (id, result) -> ImmediateSendResultHandler(0, this, id)(result) }, { error ->
                if (logger.isEnabled) {
                    logger.delegate.log(Level.SEVERE, "[IMM] Error on immediate event send: ${event.name}", error)
                }
            })
    }
}
