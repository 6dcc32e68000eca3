/*
 * Adapts several callback objects to the RxJava Consumer interface. kind selects the type target
 * is cast to, and each value is forwarded to its invoke. Kind 0 and every unlisted kind use the
 * same target type.
 */
package app.consent

import analytics2.AnalyticsCallback
import io.reactivex.functions.Consumer
import vendorlist.ConsentFunction

/**
 * Forwards every accepted value to the function selected by [kind].
 */
class EventConsumer(
    private val target: Any,
    private val kind: Int
) : Consumer<Any?> {
    /**
     * Any result of invoke is dropped. A target whose type does not match kind fails with
     * ClassCastException on every value.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.d).invoke(value)
            1 -> (target as ConsentFunction).invoke(value)
            2 -> (target as EventCallback).invoke(value)
            3 -> (target as AnalyticsCallback).invoke(value)
            4 -> (target as ActionCallback).invoke(value)
            else -> (target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.d).invoke(value)
        }
    }
}
