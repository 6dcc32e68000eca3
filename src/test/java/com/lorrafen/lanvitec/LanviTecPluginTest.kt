package com.lorrafen.lanvitec

import ads.prefs.AdSettingsStore
import android.app.Activity
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.lanvitec.unity.LanviTecPlugin
import com.lorrafen.modules.unity.UnityPlugin
import lanvitec.LanviTecFactory
import lifecycle.LifecycleModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {

    @Test
    fun showOpensTheCrossPromoScreenWithItsStatesToUnityAndSessionStopClosesIt() {
        val server = StandIn.start()
        server.crossPromo.body = """{"enabled":true}"""
        // The cross-promo config a previous start stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0)
            .edit().putString("config_lanvitec", server.crossPromo.body).commit()
        val app = AppStart.providers()
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        AppStart.idleUntil { LanviTecFactory.get().manager.config.isEnabled }

        assertTrue(LanviTecPlugin.LanviTecShow())
        val started = shadowOf(game.get()).nextStartedActivity
        assertEquals(LanviTecActivity::class.java.name, started.component!!.className)
        val promo = Robolectric.buildActivity(LanviTecActivity::class.java, started).setup()
        AppStart.idleUntil { messages.named("ELanviTecCallbackChanged").size == 1 }

        LifecycleModule.getInstance().sessionController().switchState(104)
        AppStart.idleUntil { promo.get().isFinishing }
        promo.pause().stop().destroy()
        AppStart.idleUntil { messages.named("ELanviTecCallbackChanged").size == 2 }

        assertEquals(listOf("""{"state":"shown"}""", """{"state":"closed"}"""), messages.named("ELanviTecCallbackChanged"))
        assertEquals(1, AdSettingsStore(app).interstitialLanviTecImpressionCount)

        // A rewarded one rewards when the user closes it, and is no cross-promo interstitial impression.
        game.pause().resume()
        assertTrue(LanviTecPlugin.LanviTecShowRewarded())
        val rewarded = Robolectric.buildActivity(LanviTecActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
        (rewarded.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup)
            .getChildAt(0).performClick()
        rewarded.pause().stop().destroy()
        AppStart.idleUntil { messages.named("ELanviTecCallbackChanged").size == 5 }

        assertEquals(listOf("shown", "reward", "closed").map { """{"state":"$it"}""" }, messages.named("ELanviTecCallbackChanged").drop(2))
        assertEquals(1, AdSettingsStore(app).interstitialLanviTecImpressionCount)
    }
}
