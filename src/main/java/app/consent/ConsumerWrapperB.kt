/*
 * accept hands its argument to the wrapped lambda's invoke, choosing the cast by type, so a
 * mismatched pair throws ClassCastException. Every type above 4 is treated as ConsentResultLambda.
 */
package app.consent

import analytics2.EventRegistrationHandler
import app.consent.sync.SyncCallback
import handlers.ResultHandler
import kotlin.jvm.internal.Lambda

class ConsumerWrapperB(val function: Lambda<*>, val type: Int) : ls.e<Any?> {
    public override fun accept(p1: Any?) {
        when (type) {
            0 -> (function as ConsentCheckLambda).invoke(p1)
            1 -> (function as ResultHandler).invoke(p1)
            2 -> (function as EventRegistrationHandler).invoke(p1)
            3 -> (function as SyncCallback).invoke(p1)
            4 -> (function as ConsentChangeLambda).invoke(p1)
            else -> (function as ConsentResultLambda).invoke(p1)
        }
    }
}
