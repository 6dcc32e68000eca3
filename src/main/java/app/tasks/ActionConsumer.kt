/*
 * Routes an accepted value to one of four callbacks by casting target according to dispatchType;
 * values above 2 all use ChangeCallback.
 */
package app.tasks

import functions.ValueConsumer

class ActionConsumer(
    val target: kotlin.jvm.internal.r_2,
    val dispatchType: Int
) : ValueConsumer {

    override fun accept(value: Any?) {
        when (dispatchType) {
            0 -> (target as UpdateCallback).invoke(value)
            1 -> (target as ResultCallback).invoke(value)
            2 -> (target as ValueCallback).invoke(value)
            else -> (target as ChangeCallback).invoke(value)
        }
    }
}
