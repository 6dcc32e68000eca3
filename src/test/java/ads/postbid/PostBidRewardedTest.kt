/*
 * Runs a rewarded post-bid auction through a FyberInterstitialProvider configured as
 * AdNetwork.MITERIX. Switching the config from config(false) to config(true) starts the network. A
 * MiterixRewardedLoader wraps it, and a DalvaVelAuctionLoader with AdAuction picks the winning
 * spot. At price 2.0 the win must come from spot-3, report MITERIX_DALVAVEL, and emit states 3, 5,
 * 6 and 7 when shown. A second auction, after one forced request failure, must end in
 * Fail("NO_FILL"). Both auctions share the loader and the attempt tracker.
 */
package ads.postbid

import adrequest.AdRequestParams
import ads.ad.Ad
import ads.config.MiterixConfigImpl
import ads.core.AdFormat
import ads.core.Price
import ads.dalvavel.auction.DalvaVelAuctionLoader
import ads.fyber.FyberInterstitialProvider
import ads.loader.AdPayload
import ads.network.settings.AdNetworkSettings
import ads.postbid.auction.AdAuction
import ads.postbid.auction.AuctionResult
import ads.postbid.auction.PriorityCondition
import adsettings.AdSettingsHolder
import android.app.Activity
import app.dalvavel.DalvaVelAttemptTracker
import app.device.DeviceInfo
import app.rewarded.MiterixRewardedAd
import app.rewarded.MiterixRewardedLoader
import app.solrorel.DalvaVelConfig
import auction.AuctionConfig
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import consent.ConsentManager
import coroutines.AdsScope
import dependencies.LoaderDependencies
import dependencies.LoaderServices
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
class PostBidRewardedTest {

    /**
     * Two slots get an empty, disabled DalvaVelConfig, and the third gets the enabled rewarded
     * spots; sortedMapOf keeps the prices in ascending order, 1.0 then 3.0.
     */
    private fun config(enabled: Boolean): MiterixConfigImpl {
        val none = DalvaVelConfig(AuctionConfig(0.0, 0), sortedMapOf(), false)
        val rewarded = DalvaVelConfig(AuctionConfig(0.0, 0), sortedMapOf(Price(1.0) to "spot-1", Price(3.0) to "spot-3"), true)
        return MiterixConfigImpl(enabled, "app-1", none, none, rewarded)
    }

    @Test
    fun dtExchangeRewardedWinsTheAuctionAndRewards() {
        val app = AppStart.providers()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lifecycle = LifecycleModule.getInstance()
        val settings = AdNetworkSettings(
            app, ConsentManager.getInstance(), SettingsProvider(lifecycle.activityTracker, MutableStateFlow(true)), Clock.systemUTC(),
        )
        val tracker = AppEventTracker(app, DeviceInfo.getInstance(app), ConsentManager.getInstance(), lifecycle.activityTracker, Identification.getInstance())
        // The network is built disabled, switched to an enabled config, then awaited until it
        // reports initialized.
        val network = FyberInterstitialProvider(AdNetwork.MITERIX, config(false), settings)
        network.config = config(true)
        AppStart.idleUntil { network.isInitialized }

        val services = LoaderServices(lifecycle.sessionTracker, AdSettingsHolder(tracker, Clock.systemUTC(), settings))
        val rewardedLoader = MiterixRewardedLoader(LoaderDependencies(MiterixRewardedAd(network), services))
        val attempts = DalvaVelAttemptTracker(AdFormat.REWARDED, Clock.systemUTC())
        val loader = DalvaVelAuctionLoader<Ad, AdPayload>(AdFormat.REWARDED, setOf(rewardedLoader), 0.5, PoundConfig(), attempts)

        // Every auction uses Price(2.0) with a fresh impression and condition. The lambda returns
        // null until AdAuction.start() completes on the main ads scope.
        fun auction(): () -> AuctionResult<Ad>? {
            val impression = ImpressionId()
            val condition = PriorityCondition()
            val flow = loader.createAuction(impression, condition, Price(2.0), PostBidRequest(activity, impression), 3000, false)
            var result: AuctionResult<Ad>? = null
            AdsScope.main.launch { result = AdAuction(AdFormat.REWARDED, flow, impression, condition, 3000, false, attempts).start() }
            return { result }
        }

        val won = auction()
        AppStart.idleUntil { won() != null }
        val success = won() as AuctionResult.Success
        assertEquals(AdNetwork.MITERIX_DALVAVEL, success.adNetwork)
        val ad = success.ad as RewardedImpl
        // For a 2.0 price, spot-1 at 1.0 is not chosen, and the placement must be spot-3, the 3.0
        // spot.
        assertEquals("spot-3", (ad.getAdInfo() as AdRequestParams).placement)

        // Shown, clicked, rewarded, hidden.
        val states = CopyOnWriteArrayList<Int>()
        ad.stateStream.subscribe { states += it }
        assertTrue(ad.show("level_end", activity))
        AppStart.idleUntil { 7 in states }
        // The test waits for state 7, then requires exactly these four states in this order.
        assertEquals(listOf(3, 5, 6, 7), states)
        ad.destroy()

        // No fill: the spot is released and the auction has none.
        InneractiveAdSpot.failNextRequests = 1
        val none = auction()
        AppStart.idleUntil { none() != null }
        assertEquals(AuctionResult.Fail("NO_FILL"), none())
    }
}
