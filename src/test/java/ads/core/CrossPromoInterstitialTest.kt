/*
 * Checks that the cross-promo takes the interstitial's place only while its own config allows it.
 * AdsStart gets a second config with enabled true and user_cap 1. The first ShowInterstitial
 * starts LanviTecActivity, and finishing it then pausing and resuming the game leads to the closed
 * state. The second show comes with the cap of 1 used, so no activity starts and the mediator's ad
 * runs through its own states instead.
 */
package ads.core

import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.lanvitec.ui.LanviTecActivity
import lanvitec.LanviTecFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class CrossPromoInterstitialTest {

    @Test
    fun theCrossPromoTakesTheInterstitialsPlaceWhileItsRulesAllow() {
        val start = AdsStart("""{"ads": {"enabled": 1,
            "interstitial": {"placements": ["level_end"], "mediation": {"network": "applovin_max"}},
            "networks": {"max": {"units": {"interstitial": "inter-unit"}}}}}""", """{"enabled":true,"user_cap":1}""")
        // The test waits until the cross-promo manager reports its config enabled, so the first
        // show sees the cross-promo as allowed.
        AppStart.idleUntil { LanviTecFactory.get().manager.config.isEnabled }
        fun states() = start.messages.named("EAInterstitialStateChanged").map { JSONObject(it).getString("state") }

        // Allowed: the cross-promo is the interstitial.
        AdsPlugin.EnableInterstitial()
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        val started = shadowOf(start.activity).nextStartedActivity
        assertEquals(LanviTecActivity::class.java.name, started.component!!.className)
        val promo = Robolectric.buildActivity(LanviTecActivity::class.java, started).setup()
        promo.get().finish()
        promo.pause().stop().destroy()
        // The closed state is awaited only after the game activity pauses and resumes, as when the
        // player comes back from the promo screen.
        start.game.pause().resume()
        AppStart.runUntil { "closed" in states() }
        assertEquals(listOf("idle", "cached", "shown", "closed"), states().take(4))

        // Its user cap reached: the mediator's ad.
        AppStart.runUntil { AdsPlugin.IsInterstitialCached("level_end") }
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        AppStart.runUntil { states().count { it == "closed" } == 2 }
        assertNull(shadowOf(start.activity).nextStartedActivity)
        // States 4 to 7 belong to the second ad. Only the mediator's ad reports "clicked"; the
        // cross-promo's four states have none.
        assertEquals(listOf("cached", "shown", "clicked", "closed"), states().subList(4, 8))
    }
}
