package ads.bidding.provider

import ads.bidding.di.BidderDi
import ads.bidmachine.BidMachineInterstitialAdapter
import ads.settings.InterstitialSettings
import ads.tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import kotlin.jvm.internal.r0_2

/**
 * Tracker and settings come from the source's providerDi. Status is always the shared Analytics
 * instance.
 */
internal class BidderProvider(
    private val adapter: BidMachineInterstitialAdapter,
    private val source: BidderDi<*, *>
) : InterstitialSettings {

    override fun getInfo(): TrackerHandle = source.providerDi.tracker

    override fun getSettings(): r0_2 = source.providerDi.settings

    override fun getStatus(): EventParamsListener = Analytics.instance
}
