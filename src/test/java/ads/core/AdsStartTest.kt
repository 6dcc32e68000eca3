/*
 * Checks that after the app's start, AdsInit tells Unity EASdkInitialized with an empty JSON body.
 * It also checks that enabling the interstitial sends its idle state to Unity.
 */
package ads.core

import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.template.ColorSortApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class AdsStartTest {

    @Test
    fun theAppsStartBringsTheAdsToInitAndUnityIsToldOnAdsInit() {
        StandIn.start()
        val app = AppStart.providers()
        // The providers must have started the game's application class.
        assertTrue(app is ColorSortApplication)
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)

        AdsPlugin.AdsInit("{\"logs\": true}")
        AppStart.idleUntil { messages.named("EASdkInitialized").isNotEmpty() }
        // The init message's body is an empty JSON object.
        assertEquals(listOf("{}"), messages.named("EASdkInitialized"))

        // Initialized with ads on: the interstitial's state stream reaches Unity.
        AdsPlugin.EnableInterstitial()
        AppStart.idleUntil { messages.named("EAInterstitialStateChanged").isNotEmpty() }
        // The first state sent after enabling is idle.
        assertEquals("{\"state\":\"idle\"}", messages.named("EAInterstitialStateChanged").first())
    }
}
