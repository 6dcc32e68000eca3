/*
 * Adapts one of six callback types to ls.e, choosing the cast by tag. Any tag above 4 falls to
 * AdsCallback, and a target of the wrong type throws ClassCastException.
 */
package analytics

import ads.AdsCallback
import eventinfo.EventInfoErrorHandler
import kotlin.jvm.internal.Lambda
import remote.RemoteCallback
import setup.TriggerLambda
import startup.StartupTracker

internal class TaggedConsumer(
    private val target: Lambda<*>,
    private val tag: Int,
) : ls.e<Any?> {

    override fun accept(value: Any?) {
        when (tag) {
            // Tag 0 routes a value to ErrorLogger and requires it to be a Throwable. Tag 3 is the
            // error path of AnalyticsLambda's config request.
            0 -> (target as ErrorLogger).invoke(value as Throwable)
            1 -> (target as StartupTracker.Callback).invoke(value)
            2 -> (target as RemoteCallback).invoke(value)
            3 -> (target as EventInfoErrorHandler).invoke(value)
            4 -> (target as TriggerLambda).invoke(value)
            else -> (target as AdsCallback).invoke(value)
        }
    }
}
