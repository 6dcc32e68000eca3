/*
 * Pairs an IronSource interstitial adapter with the AdServices values it needs. The tracker handle
 * and scope are read from the BidderDi's providerDi on every access, and analytics from the
 * Analytics singleton.
 */
package ads.bidding.bridge

import ads.bidding.di.BidderDi
import ads.ironsource.IronSourceInterstitialAdapter
import services.AdServices as InterstitialSettings
import tracking.TrackerHandle
import analytics.Analytics
import analytics.EventParamsListener
import java.time.Clock as r0_2

internal class BidderWrapper(
    val adapter: IronSourceInterstitialAdapter,
    private val source: BidderDi
) : InterstitialSettings {

    override val trackerHandle: TrackerHandle get() = source.providerDi.trackerHandle

    override val scope: r0_2 get() = source.providerDi.scope

    override val analytics: EventParamsListener get() = Analytics.instance
}
