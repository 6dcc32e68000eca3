/*
 * Interstitial factory that pairs the AdMob bidding factory and loader factory, both built from
 * one network context, and reads the interstitial section of that context's config.
 */
package app.admob.interstitial

import ads.factory.BaseInterstitialFactory
import ads.network.context.AdNetworkContext
import brivitra.AdMobDalvaVelConfig

/**
 * Wrapper class for Interstitial ad factory.
 */
internal class AdMobInterstitialFactory(
        adNetworkContext: AdNetworkContext
) : BaseInterstitialFactory(adNetworkContext) {

    override fun biddingFactory() = AdMobBiddingFactory(adNetworkContext)

    override fun loaderFactory() = AdMobLoaderFactory(adNetworkContext)

    override fun dalvaVelConfig(): AdMobDalvaVelConfig {
        return adNetworkContext.config().interstitialConfig
    }
}
