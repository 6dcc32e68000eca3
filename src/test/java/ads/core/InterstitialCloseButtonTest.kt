/*
 * Checks the interstitial close button that the config enables with delay_seconds 1.
 * MaxFullscreenAd.showMillis keeps the ad open, and a plain Activity built after ShowInterstitial
 * is the ad's screen. The button is the FrameLayout in that screen's content whose first child is
 * an ImageView. It is absent at first and appears once the delay passes. Clicking it finishes the
 * ad activity, and the states end with clicked and closed.
 */
package ads.core

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.applovin.mediation.ads.MaxFullscreenAd
import com.lorrafen.ads.unity.AdsPlugin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class InterstitialCloseButtonTest {

    @Test
    fun theCloseButtonComesAfterTheConfigsDelayAndClosesTheAd() {
        val messages = AdsStart("""{"ads": {"enabled": 1,
            "interstitial": {"placements": ["level_end"], "mediation": {"network": "applovin_max"},
                "close_button": {"enabled": true, "delay_seconds": 1}},
            "networks": {"max": {"units": {"interstitial": "inter-unit"}}}}}""").messages
        // The ad stays on screen until it is closed.
        MaxFullscreenAd.showMillis = 600_000
        AdsPlugin.EnableInterstitial()
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }

        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        // The network's Activity of the ad.
        val ad = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun closeButton() = ad.findViewById<FrameLayout>(android.R.id.content)!!.let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { (it as? FrameLayout)?.getChildAt(0) is ImageView }
        }
        // Checked right after the activity is set up, before the 1 s delay has passed.
        assertNull(closeButton())
        AppStart.runUntil { closeButton() != null }

        closeButton()!!.performClick()
        fun states() = messages.named("EAInterstitialStateChanged").map { JSONObject(it).getString("state") }
        AppStart.runUntil { "closed" in states() }
        // The click finishes the ad's activity rather than only hiding the button.
        assertTrue(ad.isFinishing)
        assertEquals(listOf("idle", "cached", "shown", "clicked", "closed"), states().take(5))
    }
}
