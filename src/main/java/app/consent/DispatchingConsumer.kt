/*
 * Adapts several handler objects to the RxJava Consumer interface. kind picks the cast applied to
 * target, and each accepted value is passed to that target's invoke. Kind 5 and any unlisted kind
 * both route to TaskHandler.
 */
package app.consent

import app.consent.sync.SyncHandler
import app.tasks.EventLambda
import app.tasks.TaskHandler
import handlers.ConsentHandler
import io.reactivex.functions.Consumer

/**
 * Forwards every accepted value to the function selected by [kind].
 */
class DispatchingConsumer(
    private val target: Any,
    private val kind: Int
) : Consumer<Any?> {
    /**
     * Any value returned by invoke is discarded. A target whose type does not match kind throws
     * ClassCastException on every accept.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as ConsentActionLambda).invoke(value)
            1 -> (target as ConsentHandler).invoke(value)
            2 -> (target as EventLambda).invoke(value)
            3 -> (target as StateHandler).invoke(value)
            4 -> (target as SyncHandler).invoke(value)
            5 -> (target as TaskHandler).invoke(value)
            else -> (target as TaskHandler).invoke(value)
        }
    }
}
