/*
 * Follows one interstitial through the AdsPlugin calls: enable, wait for level_end to cache, then
 * show. The EAInterstitialStateChanged messages sent to the game must list idle, cached, shown,
 * clicked and closed. After the close a new ad is cached again. SetRemoveAdsPurchased(true) then
 * makes the placement uncached at once and refuses shows.
 */
package ads.core

import com.lorrafen.ads.unity.AdsPlugin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class InterstitialThroughUnityTest {

    @Test
    fun anInterstitialShownThroughTheGameSendsItsStates() {
        val messages = AdsStart("""{"ads": {"enabled": 1,
            "interstitial": {"placements": ["level_end"], "mediation": {"network": "applovin_max"}},
            "networks": {"max": {"units": {"interstitial": "inter-unit"}}}}}""").messages

        AdsPlugin.EnableInterstitial()
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }
        // Only the config's placements.
        assertFalse(AdsPlugin.IsInterstitialCached("main_menu"))
        // This config sets neither delay_seconds nor session_start_delay_seconds, so a cached ad
        // is ready at once.
        assertTrue(AdsPlugin.IsInterstitialReady("level_end"))

        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        fun states() = messages.named("EAInterstitialStateChanged").map { JSONObject(it).getString("state") }
        AppStart.runUntil { "closed" in states() }
        assertEquals(listOf("idle", "cached", "shown", "clicked", "closed"), states().take(5))
        // Loading goes on: the next ad is cached.
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }

        // Ads removed: the cached ad is released and none shows.
        AdsPlugin.SetRemoveAdsPurchased(true)
        assertFalse(AdsPlugin.IsInterstitialCached("level_end"))
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))
    }
}
