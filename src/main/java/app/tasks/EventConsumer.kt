/*
 * Routes each accepted value to a callback chosen by dispatchType, casting target to the matching
 * type; types 3 and 5 both reach CleanupCallbackFunction, and any number above 5 reaches
 * ActionDispatchFunction.
 */
package app.tasks

import app.consent.ActionDispatchFunction
import app.consent.CleanupCallbackFunction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2
import functions.ValueConsumer
import listeners.ItemCallback
import screens.ScreenCallback

class EventConsumer(
    val target: kotlin.jvm.internal.r_2,
    val dispatchType: Int
) : ValueConsumer {

    override fun accept(value: Any?) {
        when (dispatchType) {
            // Type 0 invokes the target as PurposeItemData with the value.
            0 -> (target as PurposeItemData).invoke(value)
            1 -> (target as ItemCallback).invoke(value)
            2 -> (target as w_2).invoke(value)
            3 -> (target as CleanupCallbackFunction).invoke(value)
            4 -> (target as ScreenCallback).invoke(value)
            5 -> (target as CleanupCallbackFunction).invoke(value)
            else -> (target as ActionDispatchFunction).invoke(value)
        }
    }
}
