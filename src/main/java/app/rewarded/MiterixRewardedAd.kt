package app.rewarded

import factory.BaseAdFactory
import ads.fyber.FyberInterstitialProvider
import settings.BannerConfig

class MiterixRewardedAd(provider: FyberInterstitialProvider) : BaseAdFactory(provider) {

    /**
     * Each call returns the current config from the shared AdConfigHolder.
     */
    override fun createAdapter(): BannerConfig = AdConfigHolder.get().config()

}
