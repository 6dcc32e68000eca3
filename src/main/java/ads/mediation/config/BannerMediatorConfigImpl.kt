/*
 * Holds the mediation settings for banner ads as a MediatorConfig, plus an adaptive flag; each
 * getter returns its constructor value.
 */
package ads.mediation.config

import ads.core.NetworkSdk

internal data class BannerMediatorConfigImpl(
    override val isEnabled: Boolean,
    private val mediatorAdNetwork: NetworkSdk,
    override val timeoutMillis: Long,
    private val timeoutEnabled: Boolean,
    val isAdaptive: Boolean,
    private val customFloorsConfig: CustomFloorConfigImpl
) : MediatorConfig {

    override fun getMediatorAdNetwork(): NetworkSdk {
        return mediatorAdNetwork
    }

    override fun isTimeoutEnabled(): Boolean {
        return timeoutEnabled
    }

    /**
     * Banner configs have no reuse setting, so this always answers false, while MediatorConfigImpl
     * returns its constructor flag.
     */
    override fun isMediatorReuse(): Boolean {
        return false
    }

    override fun getCustomFloorsConfig(): CustomFloorConfig {
        return customFloorsConfig
    }
}
