/*
 * Checks the banner refresh cycle. With 20 seconds of show time and a 5-second precache, the first
 * BidMachine banner stays shown for the full 20 seconds. It is then replaced by the precached
 * BidMachine banner, which bids above it, without MAX loading a banner.
 */
package ads.core

import android.view.View
import android.view.ViewGroup
import banner2.BannerContainer
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.unity.AdsPlugin
import io.bidmachine.banner.BannerView
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BannerPrecacheTest {

    @Test
    fun afterItsRefreshTimeAPostBidBannerAboveTheShownOnesPriceReplacesIt() {
        // The refresh rule applies from the first impression: 20 seconds shown, precache 5 seconds
        // before the end.
        val activity = AdsStart("""{"ads": {"enabled": 1,
            "banner": {"placements": ["main"], "mediation": {"network": "applovin_max"},
                "settings": {"enabled": true, "networks": ["bidmachine"]},
                "refresh": [{"from_impression": 0, "show_seconds": 20, "precache_seconds": 5}]},
            "networks": {"max": {"units": {"banner": "banner-unit"}},
                "bidmachine": {"dalvavel": {"banner_units": {"3.0": "bm-300"}}}}}}""").activity
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "BOTTOM", 0)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val box = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().single()
        fun views(): List<View> = (0 until box.childCount).map { box.getChildAt(it) }
        // BidMachine's banner won above MAX's.
        AppStart.idleUntil { views().size == 1 && views().single() is BannerView }
        // Kept so that the replacement can be told apart from it by identity.
        val first = views().single()

        // At 19 seconds the show time is not over, so the same view must still be there.
        AppStart.idle(19_000)
        assertSame(first, views().single())
        // The precache cycle's BidMachine banner, bid above the shown one, takes its place; no MAX load.
        AppStart.idle(1_000)
        // One more second passes the 20-second mark, so a different single view must take the
        // first one's place.
        AppStart.idleUntil { views().size == 1 && views().single() !== first }
        assertTrue(views().single() is BannerView)
        // MAX never shows a banner during the precache cycle.
        assertTrue(views().none { it is MaxAdView })
    }
}
