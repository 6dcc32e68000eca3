/*
 * Lets one of several lambda classes act as an ls.e consumer.
 */
package setup

import adevents.AdEventConsumer
import adevents.AdEventHandler
import adsession.AdSessionConsumer
import kotlin.jvm.internal.Lambda

/**
 * Passes consumed values to a lambda selected by [kind].
 */
class ConsumerAdapter(private val target: Lambda<*>, private val kind: Int)
    : ls.e<Any?> {

    /**
     * kind picks the expected lambda class: 0 TriggerLambda, 1 AdEventConsumer, 2 AdEventHandler,
     * 3 AdSessionConsumer, 4 UpdateCallback, and anything else ResultCallback. A target of another
     * class throws ClassCastException.
     */
    override fun accept(arg0: Any?) {
        when (kind) {
            0 -> (target as TriggerLambda).invoke(arg0)
            1 -> (target as AdEventConsumer).invoke(arg0)
            2 -> (target as AdEventHandler).invoke(arg0)
            3 -> (target as AdSessionConsumer).invoke(arg0)
            4 -> (target as UpdateCallback).invoke(arg0)
            else -> (target as ResultCallback).invoke(arg0)
        }
    }
}
