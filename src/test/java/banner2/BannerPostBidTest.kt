/*
 * Runs a whole BannerAdCycleImpl on BannerParts with post-bid configured for INMOBI_DALVAVEL
 * alone. First, MAX fills at the custom floor of 1.5. Then BannerDalvaVelManager runs a
 * DalvaVelAuctionLoader over one InMobi loader whose price table has units at 1.0 and 3.0. The
 * test idles until the cycle's callback reports a load. It checks that InMobi won at 3.0 and that
 * no MaxAdView is left in the container. It then makes the cycle visible and checks the InMobi
 * view's size, gravity, auto-refresh and attachment.
 */
package banner2

import ads.ad.Ad
import ads.core.AdFormat
import ads.core.Price
import ads.dalvavel.auction.DalvaVelAuctionLoader
import android.widget.FrameLayout
import app.ads.loading.AdRequest2
import app.dalvavel.DalvaVelAttemptTracker
import app.inmobi.banner.InMobiBannerLoader
import app.inmobi.banner.InMobiBannerProvider
import app.inmobi.core.BannerLoaderArgs
import app.provider.ProviderConfig
import app.solrorel.DalvaVelConfig
import auction.AuctionConfig
import banner3.BannerTypeTracker
import bannercycle.BannerCycleCallback
import bannercycle.RetryStrategy
import bannercycle.WaterfallTracker
import bannerlog.LoggerHolder
import bannerpostbid.BannerDalvaVelManager
import com.applovin.mediation.ads.MaxAdView
import com.inmobi.ads.InMobiBanner
import com.lorrafen.ads.AdNetwork
import com.lorrafen.color.sort.puzzle.R
import dalvavel.DalvaVelConfigImpl
import floor.FloorSettings
import jalritix.AdStateTracker
import ads.mediation.config.CustomFloorConfigImpl
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import n9.PoundConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import r3.BannerAdCycleImpl
import r3.BannerCycle
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BannerPostBidTest {

    @Test
    fun inMobiBannerBidAboveTheMediatorWinsTheCycleAndShowsAtTheBannerSize() {
        // The network set names INMOBI_DALVAVEL only; this config goes both to BannerParts and to
        // the manager.
        val postBid = DalvaVelConfigImpl(true, 5_000, 0.5, 100.0, setOf(AdNetwork.INMOBI_DALVAVEL), false, false, 0, 0.0)
        val parts = BannerParts(postBid)
        val inMobi = InMobiBannerLoader(
            BannerLoaderArgs(
                InMobiBannerProvider(ProviderConfig(AdNetwork.INMOBI_DALVAVEL, DalvaVelConfig(AuctionConfig(1.0, 1), sortedMapOf(Price(1.0) to "100", Price(3.0) to "300"), true)) { true }),
                Clock.systemUTC(), parts.services,
            )
        )
        // One tracker instance is shared by the auction loader and the manager.
        val tracker = DalvaVelAttemptTracker(AdFormat.BANNER, Clock.systemUTC())
        val manager = BannerDalvaVelManager(postBid, DalvaVelAuctionLoader<Ad, AdRequest2>(AdFormat.BANNER, setOf(inMobi), 0.5, PoundConfig(), tracker), tracker)
        // The manager gets the container that BannerParts already gave to the mediator, so both
        // banners are placed in the same view.
        manager.container = parts.container
        var loaded: BannerCycle? = null
        val cycle = BannerAdCycleImpl(
            parts.config, CoroutineScope(Dispatchers.Main), 1, parts.mediator, manager, AdStateTracker(LoggerHolder.log, FloorSettings(CustomFloorConfigImpl(true, false, listOf(1.5)))),
            parts.heightController, BannerTypeTracker(), WaterfallTracker(), RetryStrategy(listOf(2_000)),
            object : BannerCycleCallback {
                override fun onLoaded(cycle: BannerCycle) {
                    loaded = cycle
                }

                // error() throws IllegalStateException carrying the failure text, so a failed load
                // stops the test instead of leaving idleUntil waiting for a retry.
                override fun onFailed(cycle: BannerCycle, error: String, retryDelayMillis: Long) = error(error)
            },
        )
        cycle.setPlacementId("main")
        cycle.start()
        AppStart.idleUntil { loaded != null }

        // MAX filled at the custom floor (1.5); InMobi's unit at 3.0 (above 1.5 and its own floor
        // of 1.0) won, the
        // MAX banner was destroyed.
        assertSame(cycle, loaded)
        val banner = cycle.banner!!
        assertEquals(AdNetwork.INMOBI_DALVAVEL, banner.impressionData.network)
        assertEquals(3.0, banner.impressionData.revenue, 1e-9)
        // Lists the container's children and requires that none is still a MaxAdView.
        assertNull((0 until parts.container.childCount).map { parts.container.getChildAt(it) }.firstOrNull { it is MaxAdView })

        // The InMobi view's layout and attachment are checked only after the cycle is made
        // visible.
        cycle.setVisible(true)
        val view = banner.bannerAdView as InMobiBanner
        assertSame(parts.container, view.parent)
        val params = view.layoutParams as FrameLayout.LayoutParams
        val resources = parts.app.resources
        assertEquals(resources.getDimensionPixelSize(R.dimen.easy_banner_width), params.width)
        assertEquals(resources.getDimensionPixelSize(R.dimen.easy_banner_height), params.height)
        assertEquals(BannerPosition.BOTTOM.gravity, params.gravity)
        assertEquals(false, view.isAutoRefreshEnabled)
        assertEquals(true, cycle.isAttached)
    }
}
