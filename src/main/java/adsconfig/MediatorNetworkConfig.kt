package adsconfig

import ads.core.AdFormat
import ads.core.NetworkSdk

/** The config of the mediator in use (MAX or LevelPlay): which it is, and the formats it serves. */
interface MediatorNetworkConfig {
    val mediatorNetwork: NetworkSdk

    fun isEnabledFor(format: AdFormat): Boolean
}
