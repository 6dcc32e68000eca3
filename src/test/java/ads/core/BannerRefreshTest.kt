/*
 * Checks that a banner refresh rule replaces the visible MAX ad when its show time ends. The
 * config has one refresh step, from impression 0, with show_seconds 20. The test waits for an
 * opaque MaxAdView in the single BannerContainer. The same view must still be shown at 19 s and a
 * different one after 20 s.
 */
package ads.core

import android.view.View
import android.view.ViewGroup
import banner2.BannerContainer
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.unity.AdsPlugin
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class BannerRefreshTest {

    @Test
    fun aBannerShownForTheConfigsShowSecondsIsReplacedByANewLoad() {
        val activity = AdsStart("""{"ads": {"enabled": 1,
            "banner": {"placements": ["main"], "mediation": {"network": "applovin_max"},
                "refresh": [{"from_impression": 0, "show_seconds": 20}]},
            "networks": {"max": {"units": {"banner": "banner-unit"}}}}}""").activity
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "BOTTOM", 0)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val box = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().single()
        // The shown ad is the one MaxAdView at alpha 1. singleOrNull gives null while none, or
        // more than one, is opaque, so a swap in progress does not count.
        fun shown(): View? = (0 until box.childCount).map { box.getChildAt(it) }.singleOrNull { it is MaxAdView && it.alpha == 1f }
        AppStart.idleUntil { shown() != null }
        val first = shown()

        AppStart.idle(19_000)
        assertSame(first, shown())
        AppStart.idle(1_000)
        AppStart.idleUntil { shown() != null && shown() !== first }
        assertNotSame(first, shown())
    }
}
