/*
 * Adapts stored callbacks to ls.e by routing each accepted value through a type chosen by id. Ids
 * 0 to 2 select fixed callback types, any other id falls to TrackingCallback, and a target of the
 * wrong type throws ClassCastException.
 */
package analytics

import kotlin.jvm.internal.Lambda
import lifecycle.LifecycleCallback
import tracking.TrackingCallback

/**
 * @param target target of lambda
 * @param id type index
 */
internal class ErrorHandlingConsumer(
    private val target: Lambda<*>,
    private val id: Int,
) : ls.e<Any?> {

    override fun accept(value: Any?) {
        when (id) {
            0 -> (target as EventCallback).invoke(value)
            1 -> (target as DataCallback).invoke(value)
            2 -> (target as LifecycleCallback).invoke(value)
            else -> (target as TrackingCallback).invoke(value)
        }
    }
}
