/*
 * Drives the banner through the AdsPlugin calls. ShowBanner before EnableBanner adds nothing to
 * the content view. After EnableBanner, ShowBanner adds a BannerContainer whose top margin is the
 * given offset, a MaxAdView in it turns opaque and GetBannerHeight becomes positive. HideBanner
 * then removes the container.
 */
package ads.core

import android.view.ViewGroup
import banner2.BannerContainer
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.unity.AdsPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BannerThroughUnityTest {

    @Test
    fun theGamesBannerIsShownAtItsPositionAndHidden() {
        val activity = AdsStart("""{"ads": {"enabled": 1,
            "banner": {"placements": ["main"], "mediation": {"network": "applovin_max"}},
            "networks": {"max": {"units": {"banner": "banner-unit"}}}}}""").activity
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Null when no BannerContainer is a direct child of content; singleOrNull also gives null
        // if there are two.
        fun container() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().singleOrNull()

        // Not enabled yet: nothing is shown.
        AdsPlugin.ShowBanner("main", "TOP", 10)
        assertEquals(null, container())

        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "TOP", 10)
        val box = container()!!
        // With "TOP", the offset of 10 passed to ShowBanner becomes the container's top margin.
        assertEquals(10, (box.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        AppStart.idleUntil { (0 until box.childCount).any { (box.getChildAt(it) as? MaxAdView)?.alpha == 1f } }
        assertTrue(AdsPlugin.GetBannerHeight() > 0)

        AdsPlugin.HideBanner()
        assertEquals(null, container())
    }
}
