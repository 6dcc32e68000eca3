/*
 * accept forwards its argument to the wrapped lambda's invoke, choosing the cast by type. type
 * must therefore match the lambda that was passed in, or the cast throws ClassCastException. Any
 * type above 4 goes to StateCallbackLogger.
 */
package app.consent

import analytics2.EventDispatchHandler
import consentdata.ReportFunction
import interstitial.StateCallbacks
import kotlin.jvm.internal.Lambda
import ui.UiCallback

class ConsumerWrapperA(val function: Lambda<*>, val type: Int) : ls.e<Any?> {

    override fun accept(p1: Any?) {
        when (type) {
            0 -> (function as ConsentObserverLambda).invoke(p1)
            1 -> (function as ReportFunction).invoke(p1)
            2 -> (function as ConsentStateLambda).invoke(p1)
            3 -> (function as EventDispatchHandler).invoke(p1)
            4 -> (function as UiCallback).invoke(p1)
            else -> (function as StateCallbacks.StateCallbackLogger).invoke(p1)
        }
    }
}
