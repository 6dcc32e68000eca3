/*
 * Adapts one of five callback types to ls.e, choosing the cast by id. Any id above 3 falls to
 * ObserverHelper.Callback, and a target of the wrong type throws ClassCastException.
 */
package analytics

import com.lorrafen.analytics.event.AnalyticsEvent
import app.consent.ConsentActionLambda
import kotlin.jvm.internal.Lambda
import observers.ObserverHelper
import setup.ResultLambda
import analytics2.TimestampFixer

/**
 * @param target target of lambda
 * @param id type index
 */
internal class IndexedConsumer(
    private val target: Lambda<*>,
    private val id: Int,
) : ls.e<Any?> {

    override fun accept(value: Any?) {
        when (id) {
            // Id 0 is the only branch that also casts the value, to AnalyticsEvent. Id 2 is the
            // one AnalyticsLambda uses for the config request's success handler.
            0 -> (target as EventConsumerFunction).invoke(value as AnalyticsEvent)
            1 -> (target as TimestampFixer).invoke(value)
            2 -> (target as ConsentActionLambda).invoke(value)
            3 -> (target as ResultLambda).invoke(value)
            else -> (target as ObserverHelper.Callback).invoke(value)
        }
    }
}
