/*
 * Factory whose adapter is the banner config read from the Fyber provider's config on each call.
 */
package app.miterix

import factory.BaseAdFactory
import ads.fyber.FyberInterstitialProvider as FyberProvider
import app.solrorel.DalvaVelConfig as BannerConfig

internal class MiterixBannerAdapter(
    private val fyber: FyberProvider
) : BaseAdFactory(fyber) {

    override fun createAdapter(): BannerConfig = fyber.config.dalvaVelBannerConfig
}
