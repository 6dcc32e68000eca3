package app.ads

import io.reactivex.functions.Consumer as e

/**
 * Adapts a Kotlin function to the [e] consumer interface.
 */
internal class ConsumerAdapter(private val callback: (Any?) -> Any?, val mode: Int) : e<Any?> {

    /**
     * The callback's return value is discarded, and mode plays no part here.
     */
    override fun accept(value: Any?) {
        callback(value)
    }
}
