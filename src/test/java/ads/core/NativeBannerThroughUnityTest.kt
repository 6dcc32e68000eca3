/*
 * Checks a banner where an AdMob native unit priced 2.0 competes with MAX's banner. After
 * EnableBanner and ShowBanner, the BannerContainer must end with one child, a visible
 * NativeAdView, and no MaxAdView. The native template's headline shows the configured unit id.
 */
package ads.core

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import banner2.BannerContainer
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.color.sort.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class NativeBannerThroughUnityTest {

    @Test
    fun anAdMobNativeBannerAboveMaxsBannerIsShownInItsTemplate() {
        val activity = AdsStart("""{"ads": {"enabled": 1,
            "banner": {"placements": ["main"], "mediation": {"network": "applovin_max"},
                "settings": {"enabled": true, "networks": ["admob_native"]}},
            "networks": {"max": {"units": {"banner": "banner-unit"}},
                "admob": {"key": "admob-app", "dalvavel": {"native_units": {"2.0": "native-unit"}, "native_type": "icon"}}}}}""").activity
        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "BOTTOM", 0)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val box = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().single()
        fun views(): List<View> = (0 until box.childCount).map { box.getChildAt(it) }

        // MAX's banner (at 0.0) lost to AdMob's native one and was destroyed.
        AppStart.idleUntil { views().size == 1 && views().single() is NativeAdView }
        assertTrue(views().none { it is MaxAdView })
        val native = views().single() as NativeAdView
        // The headline read from R.id.native_headline must equal the unit id from native_units,
        // which ties the shown view to that 2.0 unit.
        assertEquals("native-unit", native.findViewById<TextView>(R.id.native_headline)!!.text.toString())
        assertEquals(View.VISIBLE, native.visibility)
    }
}
