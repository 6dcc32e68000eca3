package ads.core

import com.ironsource.mediationsdk.IronSource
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
import testing.Logs

@RunWith(RobolectricTestRunner::class)
class PostBidThroughUnityTest {

    @Test
    fun aPostBidInterstitialAboveMaxIsShownThroughTheGame() {
        val facebook = Logs("com.facebook.appevents")
        val messages = AdsStart("""{"ads": {"enabled": 1,
            "interstitial": {"placements": ["level_end"], "mediation": {"network": "applovin_max"},
                "settings": {"enabled": true, "networks": ["ironsource"]}},
            "networks": {"max": {"units": {"interstitial": "inter-unit"}},
                "ironsource": {"key": "is-key", "dalvavel": {"interstitial_units": {"1.0": "is-inter"}}}}}}""").messages

        // MAX fills with no floor, at 0; IronSource's instance bids 1.0 above it and is cached.
        AdsPlugin.EnableInterstitial()
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }
        assertTrue(IronSource.isISDemandOnlyInterstitialReady("is-inter"))
        AppStart.runUntil { facebook.matching("logEvent ad_attempt_dalvavel").isNotEmpty() }

        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        fun states() = messages.named("EAInterstitialStateChanged").map { JSONObject(it).getString("state") }
        AppStart.runUntil { "closed" in states() }
        // IronSource showed it (its instance is used up); the MAX ad was released, so none of its
        // events follow.
        assertFalse(IronSource.isISDemandOnlyInterstitialReady("is-inter"))
        assertEquals(listOf("idle", "cached", "shown", "clicked", "closed"), states().take(5))

        // The next one is a new ad: IronSource loads again, and it is shown.
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }
        assertTrue(IronSource.isISDemandOnlyInterstitialReady("is-inter"))
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        AppStart.runUntil { states().count { it == "closed" } == 2 }
    }
}
