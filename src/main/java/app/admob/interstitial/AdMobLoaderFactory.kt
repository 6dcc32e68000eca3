/*
 * Loader factory for the AdMob interstitial, which reads its settings from the interstitial
 * section of the network context's config.
 */
package app.admob.interstitial

import ads.factory.BaseLoaderFactory
import ads.network.context.AdNetworkContext
import brivitra.AdMobDalvaVelConfig

internal class AdMobLoaderFactory(
        adNetworkContext: AdNetworkContext
) : BaseLoaderFactory(adNetworkContext) {

    override fun dalvaVelConfig(): AdMobDalvaVelConfig {
        return adNetworkContext.config().interstitialConfig
    }
}
