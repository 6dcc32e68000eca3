/*
 * Stores the attribution network name and cost amount in one preferences file and exposes them
 * through AttributionInfo as delegated, readable and writable properties.
 */
package ads.attribution

import android.content.Context
import app.compat.getPreferences
import app.prefs.CostPreference
import app.prefs.NetworkPreference

class AdjustAttributionStore(
    context: Context
) : AttributionInfo {

    private val networkStore: NetworkPreference
    private val costStore: CostPreference

    init {
        val preferences = context.getPreferences("com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE")
        networkStore = NetworkPreference(preferences)
        costStore = CostPreference(preferences)
    }

    /**
     * These delegates are built after the init block, so networkStore and costStore are already
     * assigned when they are used.
     */
    override var network: String? by networkStore

    override var costAmount: Double by costStore
}
