/*
 * Exercises the cross-promo plugin as Unity would. The server's cross-promo config enables it with
 * a user cap of 1, UnityInit installs a Messages handler, and a plain Activity plays the game. A
 * rewarded show and then an interstitial show each start LanviTecActivity from that game Activity.
 * Every state change reaches Unity as an ELanviTecCallbackChanged message, and the message count
 * accumulates across both shows. Only the interstitial raises the stored impression count, and
 * once the count reaches the cap, the next show is refused.
 */
package com.lorrafen.lanvitec

import ads.prefs.AdSettingsStore
import android.app.Activity
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.lanvitec.unity.LanviTecPlugin
import com.lorrafen.modules.unity.UnityPlugin
import lanvitec.LanviTecFactory
import lifecycle.LifecycleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {

    @Test
    fun showOpensTheCrossPromoScreenWithItsStatesToUnityAndSessionStopClosesIt() {
        val server = StandIn.start()
        // Served while the app runs: used in the same session.
        server.crossPromo.body = """{"enabled":true,"user_cap":1}"""
        val app = AppStart.providers()
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        // The config comes from the server, so no show is tried until the manager reports the
        // feature enabled.
        AppStart.idleUntil { LanviTecFactory.get().manager.config.isEnabled }

        // A rewarded one rewards when the user closes it, and is no cross-promo interstitial impression.
        assertTrue(LanviTecPlugin.LanviTecShowRewarded())
        // The tap goes to the first child of the screen's root layout. The later "reward" state is
        // what shows that the tap earned the reward.
        val rewarded = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
        (rewarded.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0).performClick()
        rewarded.pause().stop().destroy()
        // Messages arrive through the main looper, so the test idles until all three from the
        // rewarded screen are in.
        AppStart.idleUntil { messages.named("ELanviTecCallbackChanged").size == 3 }
        assertEquals(listOf("shown", "reward", "closed").map { """{"state":"$it"}""" }, messages.named("ELanviTecCallbackChanged"))
        assertEquals(0, AdSettingsStore(app).interstitialLanviTecImpressionCount)

        // The game Activity is paused and resumed once more after the rewarded screen closes,
        // before the interstitial show.
        game.pause().resume()
        assertTrue(LanviTecPlugin.LanviTecShow())
        val started = shadowOf(game.get()).nextStartedActivity
        assertEquals(LanviTecActivity::class.java.name, started.component!!.className)
        val promo = Robolectric.buildActivity(LanviTecActivity::class.java, started).setup()
        AppStart.idleUntil { messages.named("ELanviTecCallbackChanged").size == 4 }

        // Switching the session controller to state 104 must finish the open promo screen.
        LifecycleModule.getInstance().sessionController().switchState(104)
        AppStart.idleUntil { promo.get().isFinishing }
        promo.pause().stop().destroy()
        AppStart.idleUntil { messages.named("ELanviTecCallbackChanged").size == 5 }

        // drop(3) skips the three messages from the rewarded run, leaving the two from this show.
        assertEquals(listOf("""{"state":"shown"}""", """{"state":"closed"}"""), messages.named("ELanviTecCallbackChanged").drop(3))
        assertEquals(1, AdSettingsStore(app).interstitialLanviTecImpressionCount)
        // The user cap of 1 is reached.
        assertFalse(LanviTecPlugin.LanviTecShow())
    }
}
