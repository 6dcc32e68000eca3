/*
 * Drives one banner precache cycle whose only post-bid network never answers, to see how the cycle
 * ends at its precache time. The cycle takes the default mediation banner config with a post-bid
 * config swapped in, an auction over the Silent loader, retries of 2 s then 4 s and a 5 s precache
 * time. Its callback records the failure. The main looper's clock is advanced by hand. The cycle
 * must still be loading at 4 s. After 5.5 s it must have reported tmax with the first retry delay,
 * hold no banner and be able to load again.
 */
package r3

import ads.ad.Ad
import ads.core.AdFormat
import ads.core.Price
import ads.dalvavel.auction.DalvaVelAuctionLoader
import ads.loader.AdPayload
import ads.loader.AdResult
import ads.pricing.SortedAdUnits
import app.ads.filter.MediationConfigMapper
import app.ads.loading.AdRequest2
import app.dalvavel.DalvaVelAttemptTracker
import app.solrorel.DalvaVelConfig
import auction.AuctionConfig
import banner3.BannerHeightController
import banner3.BannerTypeTracker
import banner3.ContextHolder
import bannercycle.BannerPrecacheCycleCallback
import bannercycle.RetryStrategy
import bannerlog.LoggerHolder
import bannerpostbid.BannerDalvaVelManager
import com.lorrafen.ads.AdNetwork
import dalvavel.BaseAdLoader
import dalvavel.DalvaVelConfigImpl
import java.time.Clock
import jalritix.AdStateTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import n9.PoundConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BannerCycleTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A post-bid network whose one unit (2.0) never answers. */
    private class Silent : BaseAdLoader<Long, Silent.Units>(Units(), AdFormat.BANNER, Clock.systemUTC()) {
        class Units : SortedAdUnits<Long>() {
            override val adUnits = sortedMapOf(Price(2.0) to 7L)
            override val settings = DalvaVelConfig(AuctionConfig(1.0, 1), sortedMapOf(Price(2.0) to "7"), true)
            override val adNetwork = AdNetwork.INMOBI_DALVAVEL
            override val isEnabled = true
            override val isInitialized = true
        }

        // Suspends until cancelled, so the load can end only by the cycle giving up on it.
        override suspend fun loadAd(adUnit: Pair<Price, Long>?, payload: AdPayload, startTime: Long): AdResult<Ad> =
            awaitCancellation()
    }

    @Test
    fun precacheEndsAtItsTimeWithTmaxAndTheFirstRetryDelay() {
        val postBid = DalvaVelConfigImpl(true, 60_000, 1.0, 100.0, setOf(AdNetwork.INMOBI_DALVAVEL), false, false, 0, 0.0)
        // Mapping null yields the default banner config; only its post-bid part is replaced.
        val config = MediationConfigMapper().map(null).bannerConfig.copy(dalvaVelConfig = postBid)
        val tracker = DalvaVelAttemptTracker(AdFormat.BANNER, Clock.systemUTC())
        val auction = DalvaVelAuctionLoader<Ad, AdRequest2>(AdFormat.BANNER, setOf(Silent()), 1.0, PoundConfig(), tracker)
        var failure: Pair<String, Long>? = null
        val cycle = BannerPrecacheDalvaVelCycleImpl(
            config, CoroutineScope(Dispatchers.Main), 1, BannerDalvaVelManager(postBid, auction, tracker),
            AdStateTracker(LoggerHolder.log, null),
            BannerHeightController(config, app.resources, ContextHolder().apply { context = app }),
            BannerTypeTracker(), RetryStrategy(listOf(2_000, 4_000)), 5_000,
            object : BannerPrecacheCycleCallback {
                // Silent never answers, so reaching onLoaded fails the test.
                override fun onLoaded(cycle: BannerCycle) = error("loaded")
                override fun onFailed(cycle: BannerCycle, error: String, retryDelayMillis: Long) {
                    failure = error to retryDelayMillis
                }
            },
        )
        cycle.setBidRequest(Price(1.5))
        cycle.start()
        // Still waiting for the network before the precache time...
        AppStart.idle(4_000)
        assertEquals(true, cycle.isLoading)
        // ...and ended at it.
        AppStart.idle(1_500)
        // At 5.5 s the precache time has passed; the failure callback may still be queued, hence
        // the wait.
        AppStart.idleUntil { failure != null }
        assertEquals("tmax" to 2_000L, failure)
        assertNull(cycle.banner)
        assertEquals(true, cycle.canLoad())
    }
}
