package ads.ironsource.config

import ads.network.AdNetworkRule

/** LevelPlay as the mediator: its app key. */
interface LevelPlayConfig : AdNetworkRule {
    val appKey: String
}
