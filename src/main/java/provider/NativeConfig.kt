package provider

import ads.config.AdMobConfig
import admob.AdMobAdapter

/** AdMob's config as its network has it now, and whether the network has started. */
internal class NativeConfig(private val network: AdMobAdapter) {

    fun get(): AdMobConfig = network.config

    val isInitialized: Boolean get() = network.isInitialized
}
