/*
 * Serves as a one-argument callback chosen by mode. Mode 0 turns an event record into a
 * Completable that stores it through EventSaveCallable, logs success or failure, and completes
 * even on error. Other modes turn a server DTO into a list of analytics events. Receiver and
 * argument are cast by mode, so a mismatch throws ClassCastException.
 */
package analytics.ets

import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.Event
import domain.EventRecord
import dto.ServerEventsDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.logging.Level

/**
 * One-argument function: mode 0 saves an event of the controller,
 * any other mode maps server events to analytics events.
 */
internal class EventMapperFunction(
    private val receiver: Any,
    private val mode: Int
) : (Any?) -> Any {

    override fun invoke(arg: Any?): Any = when (mode) {
        0 -> {
            val event = arg as EventRecord
            val controller = receiver as EventRegistrar
            // Nothing runs until the returned Completable is subscribed; the insert then happens
            // on an io thread.
            val saved = Single.fromCallable(EventSaveCallable(controller, event)).doOnSuccess { _ ->
                val logger = controller.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.FINE, "[REG] Event saved: ${event.name}")
                }
            }
            val logged = saved.doOnError { error ->
                val logger = controller.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.WARNING, "[REG] Error on saving event: ${event.name}", error)
                }
            }
            // onErrorComplete swallows the error after doOnError has logged it, so callers see
            // completion even when the insert fails.
            Completable.fromSingle(logged).onErrorComplete().subscribeOn(Schedulers.io())
        }
        else -> {
            val dto = arg as ServerEventsDto
            val items = dto.events
            // A DTO with a null event list gives an empty list instead of failing.
            if (items != null) {
                val events = ArrayList<AnalyticsEvent>()
                for (item in items) {
                    // Items that lack a name or a service are skipped.
                    val event = runCatching {
                        val builder = Event.Builder(requireNotNull(item.name).toString())
                        builder.params(item.params ?: emptyMap())
                        val service = requireNotNull(item.service)
                        // The builder's service set is emptied first, so each event carries
                        // exactly the one service from its item.
                        builder.services.clear()
                        builder.services.addAll(arrayOf(service))
                        builder.build()
                    }.getOrNull() as AnalyticsEvent?
                    if (event != null) {
                        events.add(event)
                    }
                }
                events
            } else {
                emptyList<AnalyticsEvent>()
            }
        }
    }
}
