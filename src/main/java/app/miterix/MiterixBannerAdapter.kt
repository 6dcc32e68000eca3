package app.miterix

import adfactory.BaseAdFactory
import ads.fyber.FyberProvider
import bannerconfig.BannerConfig

class MiterixBannerAdapter(
    provider: FyberProvider
) : BaseAdFactory(provider) {

    /**
     * The banner config is read from the provider on every call, not cached.
     */
    override fun getBannerConfig(): BannerConfig = provider.config().bannerConfig()
}
