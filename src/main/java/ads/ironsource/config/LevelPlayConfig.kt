package ads.ironsource.config

import adconfig.AdUnitConfig
import ads.network.AdNetworkRule

/** LevelPlay as the mediator: its app key and banner ad unit. */
interface LevelPlayConfig : AdNetworkRule {
    val appKey: String
    val bannerConfig: AdUnitConfig
}
