/*
 * Reports ETS consent as true only when its entry is true, not missing.
 */
package analytics.ets

import analytics.AttributionProvider
import privacy.consent.ConsentState

object EtsEnabledCheck : (ConsentState) -> Boolean {
    override fun invoke(it: ConsentState): Boolean {
        return it.consents[AttributionProvider.ETS] == true
    }
}
