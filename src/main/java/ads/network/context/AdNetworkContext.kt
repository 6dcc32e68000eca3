package ads.network.context

import ads.config.AdMobConfig
import ads.network.init.BaseAdNetworkWrapper

/** A post-bid network's start as its per-format factories see it: its current config, and whether it has started. */
internal class AdNetworkContext(val network: BaseAdNetworkWrapper<AdMobConfig>) {

    fun config(): AdMobConfig = network.config

    val isInitialized: Boolean get() = network.isInitialized
}
