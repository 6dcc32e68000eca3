/*
 * Loads a MAX banner through the BannerMediator from BannerParts and inspects the LoadSuccess ad.
 * The ad is priced at the request's custom floor, and its MaxAdView sits transparent in the
 * container with auto-refresh off and the standard banner height. show() makes it opaque and
 * visible. destroy() detaches it, and the subscriber sees states 0, 1 and 3 in that order.
 */
package banner2

import ads.core.Price
import android.view.View
import app.banner2.BannerMediatorParams
import app.banner2.LoadSuccess
import banner3.BannerTypeTracker
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.color.sort.puzzle.R
import floor.CustomFloor
import impression.ImpressionId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BannerMediatorTest {

    @Test
    fun maxBannerLoadsThroughTheMediatorAndShowsInItsContainerAtTheBannerSize() {
        val parts = BannerParts()
        // The load runs on the main dispatcher, so it only advances while AppStart.idleUntil idles
        // the main looper.
        val load = CoroutineScope(Dispatchers.Main).async {
            parts.mediator.loadAd(ImpressionId(), BannerMediatorParams(CustomFloor(Price(1.5), true), "main"), BannerTypeTracker())
        }
        AppStart.idleUntil { load.isCompleted }
        // Any result other than LoadSuccess fails the test, with that result as the message.
        val ad = (load.getCompleted() as? LoadSuccess ?: error(load.getCompleted())).ad
        // Priced at the request's floor; its view waits hidden in the container until shown.
        assertEquals(1.5, ad.impressionData.revenue, 1e-9)
        val view = ad.bannerAdView as MaxAdView
        assertSame(parts.container, view.parent)
        assertEquals(0f, view.alpha)
        assertEquals(false, view.isAutoRefreshEnabled)

        // Standard size (adaptive off): the banner's height in the container at the bottom.
        assertEquals(1, ad.adjustHeight(parts.heightController))
        assertEquals(parts.app.resources.getDimensionPixelSize(R.dimen.easy_banner_height), view.layoutParams.height)
        val states = mutableListOf<Int>()
        // Subscribed before show(), so the states emitted by show() and destroy() are all
        // collected.
        ad.observeState().subscribe { states += it }
        assertEquals(true, ad.show())
        assertEquals(1f, view.alpha)
        assertEquals(View.VISIBLE, view.visibility)
        ad.destroy()
        assertEquals(null, view.parent)
        assertEquals(listOf(0, 1, 3), states)
    }
}
