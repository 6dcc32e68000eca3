/*
 * Pairs a BidMachine interstitial adapter with the AdServices values it needs. The tracker handle
 * and scope are looked up through the BidderDi's providerDi on every access, and analytics comes
 * from Analytics.instance.
 */
package ads.bidding.provider

import ads.bidding.di.BidderDi
import ads.bidmachine.BidMachineInterstitialAdapter
import services.AdServices as InterstitialSettings
import tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import java.time.Clock as r0_2

internal class BidderProvider(
    val adapter: BidMachineInterstitialAdapter,
    private val source: BidderDi
) : InterstitialSettings {

    override val trackerHandle: TrackerHandle get() = source.providerDi.trackerHandle

    override val scope: r0_2 get() = source.providerDi.scope

    override val analytics: EventParamsListener get() = Analytics.instance
}
