/*
 * Forwards each accepted value to a wrapped lambda, casting it by kind: 1 to SyncFunction, any
 * other kind to ControllerCallback.
 */
package analytics.ets

import kotlin.jvm.internal.Lambda
import listeners.ControllerCallback
import ls.e
import sync.SyncFunction

class ConsumerAdapter(
    val target: Lambda<*>,
    val kind: Int,
) : e<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as ControllerCallback).invoke(value)
            1 -> (target as SyncFunction).invoke(value)
            else -> (target as ControllerCallback).invoke(value)
        }
    }
}
