/*
 * General MediatorConfig that keeps each setting from its constructor; loadMediator builds its
 * MediatorRequest from a MediatorConfig's isTimeoutEnabled and timeoutMillis.
 */
package ads.mediation.config

import ads.core.NetworkSdk

internal data class MediatorConfigImpl(
    override val isEnabled: Boolean,
    private val mediatorAdNetwork: NetworkSdk,
    private val mediatorReuse: Boolean,
    override val timeoutMillis: Long,
    private val timeoutEnabled: Boolean,
    private val customFloorsConfig: CustomFloorConfigImpl
) : MediatorConfig {

    override fun getMediatorAdNetwork(): NetworkSdk {
        return mediatorAdNetwork
    }

    override fun isTimeoutEnabled(): Boolean {
        return timeoutEnabled
    }

    /**
     * Unlike the banner config, reuse here comes from the constructor flag.
     */
    override fun isMediatorReuse(): Boolean {
        return mediatorReuse
    }

    override fun getCustomFloorsConfig(): CustomFloorConfig {
        return customFloorsConfig
    }
}
