/*
 * Settings a mediator load reads: network, enable and reuse flags, timeout with its toggle, custom
 * floors.
 */
package ads.mediation.config

import ads.core.NetworkSdk

interface MediatorConfig {

    val isEnabled: Boolean

    fun getMediatorAdNetwork(): NetworkSdk

    fun isTimeoutEnabled(): Boolean

    val timeoutMillis: Long

    fun isMediatorReuse(): Boolean

    fun getCustomFloorsConfig(): CustomFloorConfig
}
