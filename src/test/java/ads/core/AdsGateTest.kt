/*
 * Checks that ad calls made before the init return fallbacks. It also checks that a remove-ads
 * purchase set before the init leaves the ads module disabled, so enabling the interstitial loads
 * nothing.
 */
package ads.core

import analytics.Analytics
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.modules.unity.UnityPlugin
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class AdsGateTest {

    @Test
    fun callsBeforeTheInitAreIgnoredAndTheRemoveAdsPurchaseTurnsTheAdsOff() {
        // The modules have not started, so the ads are not initialized yet: fallbacks only.
        assertFalse(AdsPlugin.IsInterstitialCached("default"))
        assertFalse(AdsPlugin.ShowInterstitial("default"))
        assertFalse(AdsPlugin.ShowRewarded("default"))
        assertEquals(0, AdsPlugin.GetBannerHeight())
        // Set before the init, so the purchase is already known when the ads start.
        AdsPlugin.SetRemoveAdsPurchased(true)

        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        StandIn.start()
        AppStart.providers()
        Analytics.subscribe { events += it }
        val messages = Messages()
        // Unity's messages collected here are used below to wait for the init and to read the
        // interstitial's state.
        UnityPlugin.UnityInit("{}", messages)
        AdsPlugin.AdsInit("{}")
        AppStart.idleUntil { messages.named("EASdkInitialized").isNotEmpty() }
        // The ad_module_disabled event shows the purchase took effect.
        AppStart.idleUntil { events.any { it.name == "ad_module_disabled" } }

        // Disabled: enabling loads nothing, the stream only says idle.
        AdsPlugin.EnableInterstitial()
        // Idling gives a load that should not happen time to report.
        AppStart.idle(1000)
        assertFalse(AdsPlugin.IsInterstitialCached("default"))
        // Exactly one idle message and nothing more: no load state followed.
        assertEquals(listOf("{\"state\":\"idle\"}"), messages.named("EAInterstitialStateChanged"))
    }
}
