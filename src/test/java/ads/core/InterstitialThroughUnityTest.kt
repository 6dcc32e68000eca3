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
        until { AdsPlugin.IsInterstitialCached("level_end") }
        // Only the config's placements.
        assertFalse(AdsPlugin.IsInterstitialCached("main_menu"))
        assertTrue(AdsPlugin.IsInterstitialReady("level_end"))

        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        fun states() = messages.named("EAInterstitialStateChanged").map { JSONObject(it).getString("state") }
        until { "closed" in states() }
        assertEquals(listOf("idle", "cached", "shown", "clicked", "closed"), states().take(5))
        // Loading goes on: the next ad is cached.
        until { AdsPlugin.IsInterstitialCached("level_end") }
    }

    /** Runs the main thread with its clock going on, for the ad's show time. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            AppStart.idle(100)
            Thread.sleep(5)
        }
    }
}
