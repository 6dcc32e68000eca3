/*
 * Forwards each accepted value to one of seven callback types, choosing the cast from the
 * dispatchType fixed at construction; any number other than 0 to 5 falls to ResultCallback.
 */
package app.tasks

import ads.network.init.SwitchLambda
import analytics2.AdapterStateHandler
import app.consent.sync.SyncCallback
import callbacks.StateCallback
import functions.ValueConsumer
import remote.RemoteClient

class ConsumerDispatcher(
    val target: kotlin.jvm.internal.r_2,
    val dispatchType: Int
) : ValueConsumer {

    override fun accept(value: Any?) {
        // A dispatchType that does not match the target's real type fails with ClassCastException
        // here.
        when (dispatchType) {
            0 -> (target as ValueCallback).invoke(value)
            1 -> (target as SwitchLambda).invoke(value)
            2 -> (target as StateCallback).invoke(value)
            3 -> (target as RemoteClient.Session.Callback).invoke(value)
            4 -> (target as SyncCallback).invoke(value)
            5 -> (target as AdapterStateHandler).invoke(value)
            else -> (target as ResultCallback).invoke(value)
        }
    }
}
