/*
 * Checks two timing rules of the interstitial config. session_start_delay_seconds 300 keeps a
 * cached ad from being ready or shown for the first 300 s. delay_seconds 600 holds back the next
 * show for 600 s after one. A call to UpdateInterDelay from the game restarts the 600 s count, so
 * a show is allowed only 600 s after that call.
 */
package ads.core

import com.lorrafen.ads.unity.AdsPlugin
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class InterstitialRulesTest {

    @Test
    fun theSessionStartAndTheDelayBetweenInterstitialsHoldShowsBackAndTheGameRestartsTheDelay() {
        val messages = AdsStart("""{"ads": {"enabled": 1,
            "interstitial": {"placements": ["level_end"], "mediation": {"network": "applovin_max"},
                "delay_seconds": 600, "session_start_delay_seconds": 300},
            "networks": {"max": {"units": {"interstitial": "inter-unit"}}}}}""").messages
        AdsPlugin.EnableInterstitial()
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }

        // Cached, but the session started under 300 s ago.
        assertFalse(AdsPlugin.IsInterstitialReady("level_end"))
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))
        AppStart.idle(300_000)
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        fun states() = messages.named("EAInterstitialStateChanged").map { JSONObject(it).getString("state") }
        AppStart.runUntil { "closed" in states() && AdsPlugin.IsInterstitialCached("level_end") }

        // 600 s from the last one; the game restarts the delay.
        assertFalse(AdsPlugin.IsInterstitialReady("level_end"))
        // Timeline after the first ad: 500 s pass, UpdateInterDelay restarts the count, and 500 s
        // more give a refused show, since only 500 of 600 s have passed. A further 100 s complete
        // the 600, and the show succeeds.
        AppStart.idle(500_000)
        AdsPlugin.UpdateInterDelay()
        AppStart.idle(500_000)
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))
        AppStart.idle(100_000)
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
    }
}
