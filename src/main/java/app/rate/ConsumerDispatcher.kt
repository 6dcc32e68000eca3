/*
 * Adapts several lambda types to ValueConsumer: kind, fixed at construction, picks the type that
 * receiver is cast to on each accept.
 */
package app.rate

import analytics.ets.BatchSendResultHandler
import app.consent.sync.SyncCallback
import app.core.ServerEventsErrorHandler
import app.tasks.TaskCallback
import control.Controller
import functions.ValueConsumer
import kotlin.jvm.internal.Lambda

class ConsumerDispatcher(
    private val receiver: Lambda<*>,
    private val kind: Int
) : ValueConsumer {

    // Forwards the value to the lambda selected by kind.
    override fun accept(value: Any?) {
        // Kinds 0 to 5 map to fixed types and any other number falls to ServerEventsErrorHandler;
        // a receiver not of the chosen type fails with ClassCastException on every call.
        when (kind) {
            0 -> (receiver as ResultMapper).invoke(value)
            1 -> (receiver as ValueCallback).invoke(value)
            2 -> (receiver as TaskCallback).invoke(value)
            3 -> (receiver as BatchSendResultHandler).invoke(value)
            4 -> (receiver as Controller.Step.Callback).invoke(value)
            5 -> (receiver as SyncCallback).invoke(value)
            else -> (receiver as ServerEventsErrorHandler).invoke(value)
        }
    }
}
