/*
 * Mode 0 casts its argument to `Int` and returns `Unit`. Any other mode treats it as a
 * `ConsentState` and returns true only when the ETS consent entry is exactly true, so a missing
 * entry counts as false.
 */
package analytics.ets

import analytics.AttributionProvider
import privacy.consent.ConsentState

class ConditionalFunction(private val mode: Int) : (Any) -> Any {
    override fun invoke(it: Any): Any = when (mode) {
        0 -> {
            it as Int
            Unit
        }

        else -> {
            (it as ConsentState).consents[AttributionProvider.ETS] == true
        }
    }

    companion object {
        val IGNORE_STATE = ConditionalFunction(0)
        val ETS_ENABLED = ConditionalFunction(1)
    }
}
