/*
 * Follows a rewarded ad for the bonus placement through AdsPlugin. After EnableRewarded it caches
 * and ShowRewarded succeeds. The EARewardedStateChanged messages must run idle, cached, shown,
 * clicked, completed and closed, with completed between the click and the close.
 */
package ads.core

import com.lorrafen.ads.unity.AdsPlugin
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdsStart
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class RewardedThroughUnityTest {

    @Test
    fun aRewardedShownThroughTheGameSendsItsStatesWithItsCompletion() {
        val messages = AdsStart("""{"ads": {"enabled": 1,
            "rewarded": {"placements": ["bonus"], "mediation": {"network": "applovin_max"}},
            "networks": {"max": {"units": {"rewarded": "rewarded-unit"}}}}}""").messages

        AdsPlugin.EnableRewarded()
        AppStart.runUntil { AdsPlugin.IsRewardedCached("bonus") }
        assertTrue(AdsPlugin.ShowRewarded("bonus"))
        fun states() = messages.named("EARewardedStateChanged").map { JSONObject(it).getString("state") }
        AppStart.runUntil { "closed" in states() }
        assertEquals(listOf("idle", "cached", "shown", "clicked", "completed", "closed"), states().take(6))
    }
}
