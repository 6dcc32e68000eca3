package ads.bidding.bridge

import ads.bidding.di.BidderDi
import ads.ironsource.IronSourceInterstitialAdapter
import ads.settings.InterstitialSettings
import ads.tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import kotlin.jvm.internal.r0_2

/**
 * Tracker and settings are read from the source's providerDi. Status is always the shared
 * Analytics instance.
 */
internal class BidderWrapper(
    private val adapter: IronSourceInterstitialAdapter,
    private val source: BidderDi<*, *>
) : InterstitialSettings {

    override fun getInfo(): TrackerHandle = source.providerDi.tracker

    override fun getSettings(): r0_2 = source.providerDi.settings

    override fun getStatus(): EventParamsListener = Analytics.instance
}
