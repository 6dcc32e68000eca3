/*
 * Runs one interstitial post-bid auction end to end under Robolectric. An IronSource bidding
 * network is initialized, wrapped in a BidderWrapper and an IronSourceInterstitialProvider, and
 * handed to a DalvaVelAuctionLoader; AdAuction then runs each auction flow on AdsScope.main. The
 * first auction, at price 1.5, must win with the 2.0 instance and emit states 3, 5 and 6 in that
 * order when shown. The second auction runs after one forced load failure and must end in
 * Fail("NO_FILL"). The demand-only listener is registered before the network starts, and the test
 * waits for isInitialized before building the loader.
 */
package ads.postbid

import adrequest.AdRequestParams
import ads.ad.Ad
import ads.bidding.bridge.BidderWrapper
import ads.bidding.di.BidderDi
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.Price
import ads.dalvavel.auction.DalvaVelAuctionLoader
import ads.ironsource.IronSourceInterstitialAdapter
import ads.ironsource.IronSourceInterstitialProvider
import ads.ironsource.config.IronSourceBiddingConfig
import ads.ironsource.config.IronSourceDalvaVelConfig
import ads.ironsource.demandonly.DemandOnlyInterstitialCallbacks
import ads.loader.AdPayload
import ads.network.settings.AdNetworkSettings
import ads.postbid.auction.AdAuction
import ads.postbid.auction.AuctionResult
import ads.postbid.auction.PriorityCondition
import adsettings.AdSettingsHolder
import android.app.Activity
import app.dalvavel.DalvaVelAttemptTracker
import app.device.DeviceInfo
import app.ironsource.ads.IronSourceBiddingNetwork
import auction.AuctionConfig
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import consent.ConsentManager
import coroutines.AdsScope
import identification.Identification
import impression.ImpressionId
import java.time.Clock
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lifecycle.LifecycleModule
import n9.PoundConfig
import nh.SettingsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import tracking.AppEventTracker

@RunWith(RobolectricTestRunner::class)
class PostBidInterstitialTest {

    /**
     * Supplies the per-format instance ids, keyed by price, with the config always enabled and a
     * zero AuctionConfig.
     */
    private class Instances(override val instanceIds: Map<Price, String>) : IronSourceDalvaVelConfig {
        override val isEnabled = true
        override val auctionConfig = AuctionConfig(0.0, 0)
    }

    /**
     * Only the interstitial map has instances (1.0 to inter-1, 2.0 to inter-2), while rewarded and
     * banner are empty; isEnabledFor answers the constructor flag for every format and display
     * type.
     */
    private class Config(override val isEnabled: Boolean) : IronSourceBiddingConfig {
        override val adNetwork get() = AdNetwork.IRONSOURCE
        override val appKey = "key"
        override val dalvaVelInterstitialConfig = Instances(mapOf(Price(1.0) to "inter-1", Price(2.0) to "inter-2"))
        override val dalvaVelRewardedConfig = Instances(emptyMap())
        override val dalvaVelBannerConfig = Instances(emptyMap())
        override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType) = isEnabled
    }

    @Test
    fun ironSourceDemandOnlyInterstitialWinsTheAuctionAndShows() {
        val app = AppStart.providers()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lifecycle = LifecycleModule.getInstance()
        val settings = AdNetworkSettings(
            app, ConsentManager.getInstance(), SettingsProvider(lifecycle.activityTracker, MutableStateFlow(true)), Clock.systemUTC(),
        )
        val tracker = AppEventTracker(app, DeviceInfo.getInstance(app), ConsentManager.getInstance(), lifecycle.activityTracker, Identification.getInstance())
        // As the ads' start does: IronSource's demand-only events go to the shared callbacks.
        IronSource.setISDemandOnlyInterstitialListener(DemandOnlyInterstitialCallbacks)
        // The network is built with a disabled config and then given an enabled one; the wait
        // below blocks until it reports itself initialized.
        val network = IronSourceBiddingNetwork(AdNetwork.IRONSOURCE, Config(false), settings)
        network.config = Config(true)
        AppStart.idleUntil { network.isInitialized }

        val services = BidderDi(AdSettingsHolder(tracker, Clock.systemUTC(), settings))
        val provider = IronSourceInterstitialProvider(BidderWrapper(IronSourceInterstitialAdapter(network), services))
        val attempts = DalvaVelAttemptTracker(AdFormat.INTERSTITIAL, Clock.systemUTC())
        // This one loader serves both auctions, and it shares the attempts tracker with every
        // AdAuction created below.
        val loader = DalvaVelAuctionLoader<Ad, AdPayload>(AdFormat.INTERSTITIAL, setOf(provider), 0.5, PoundConfig(), attempts)

        // Each call makes a fresh impression and priority condition, creates the flow with a 3000
        // timeout and starts AdAuction on the main ads scope. The returned lambda reads the
        // result, which stays null until start() returns, so callers poll it with idleUntil.
        fun auction(price: Price?): () -> AuctionResult<Ad>? {
            val impression = ImpressionId()
            val condition = PriorityCondition()
            val flow = loader.createAuction(impression, condition, price, PostBidRequest(activity, impression), 3000, false)
            var result: AuctionResult<Ad>? = null
            AdsScope.main.launch { result = AdAuction(AdFormat.INTERSTITIAL, flow, impression, condition, 3000, false, attempts).start() }
            return { result }
        }

        // The auction's price picks the instance at or above it.
        val won = auction(Price(1.5))
        AppStart.idleUntil { won() != null }
        // The cast to Success fails the test if the auction ended any other way.
        val ad = (won() as AuctionResult.Success).ad as InterstitialImpl
        // For price 1.5, the 1.0 instance lies below it, so inter-2 (2.0) must be the placement,
        // and the network reported is IRONSOURCE_DALVAVEL rather than IRONSOURCE.
        assertEquals("inter-2", (ad.getAdInfo() as AdRequestParams).placement)
        assertEquals(AdNetwork.IRONSOURCE_DALVAVEL, ad.getAdInfo().network)

        // The list is copy-on-write because state events may arrive on another thread while the
        // test reads it.
        val states = CopyOnWriteArrayList<Int>()
        ad.stateStream.subscribe { states += it }
        assertTrue(ad.show("level_end", activity))
        AppStart.idleUntil { 6 in states }
        // The test waits for state 6, then requires exactly 3, 5, 6, so a missing, extra or
        // reordered state fails.
        assertEquals(listOf(3, 5, 6), states)
        ad.destroy()

        // The network has no fill: the auction has none either.
        IronSource.failNextLoads = 1
        // The price is null here; with the next load set to fail, the result must equal
        // Fail("NO_FILL").
        val none = auction(null)
        AppStart.idleUntil { none() != null }
        assertEquals(AuctionResult.Fail("NO_FILL"), none())
    }
}
