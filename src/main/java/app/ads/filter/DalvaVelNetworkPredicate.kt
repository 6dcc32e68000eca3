/*
 * Checks a network name against the rule map; unknown names give false, otherwise the rule decides
 * for this format and DALVAVEL display.
 */
package app.ads.filter

import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.network.AdNetworkRule

class DalvaVelNetworkPredicate(
    private val networks: Map<String, AdNetworkRule>,
    private val adType: AdFormat
) : (String) -> Boolean {
    override fun invoke(adNetwork: String): Boolean {
        return networks[adNetwork]?.isEnabledFor(adType, AdDisplayType.DALVAVEL) ?: false
    }
}
