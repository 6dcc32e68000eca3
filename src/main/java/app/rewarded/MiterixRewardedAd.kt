package app.rewarded

import factory.BaseAdFactory
import ads.fyber.FyberInterstitialProvider
import app.solrorel.DalvaVelConfig as BannerConfig

internal class MiterixRewardedAd(private val network: FyberInterstitialProvider) : BaseAdFactory(network) {

    /**
     * Each call returns the current rewarded config of the network.
     */
    override fun createAdapter(): BannerConfig = network.config.dalvaVelRewardedConfig

}
