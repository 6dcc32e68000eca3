/*
 * Checks LanviTecManager.canShow one rule at a time. Each helper call builds a fresh manager from
 * a LanviTecConfig whose fields default to null, plus the shared session tracker and ad settings
 * store. So a test sets counters in the store, then asks with one or two config fields set.
 */
package lanvitec

import ads.prefs.AdSettingsStore
import com.lorrafen.lanvitec.config.ConfigDeserializer
import coroutines.CoroutineScopes
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import promodi.LanviTecComponent
import session.SessionTracker

@RunWith(RobolectricTestRunner::class)
class LanviTecManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = AdSettingsStore(app)
    /**
     * Two sessions begun, so minSessions 2 passes and 3 fails below.
     */
    private val sessions = SessionTracker(app).apply { startSession(); startSession() }

    private fun canShow(
        placement: String? = null,
        enabled: Boolean? = true,
        placements: Set<String>? = null,
        minSessions: Int? = null,
        minImpressions: Int? = null,
        everyN: Int? = null,
        strict: Boolean? = null,
        cap: Int? = null,
        delaySeconds: Long? = null,
    ): Boolean = LanviTecManager(
        LanviTecConfig(enabled, placements, minSessions, minImpressions, everyN, strict, cap, delaySeconds),
        LanviTecDependencies(LanviTecComponent(CoroutineScopes.defaultScope, ConfigDeserializer())),
        sessions,
        store,
    ).canShow(placement)

    @Test
    fun enabledPlacementSessionCountAndUserCap() {
        // A null enabled counts as off; every other call passes true.
        assertFalse(canShow(enabled = null))
        // A null placement is let through even when placements are listed.
        assertTrue(canShow(placements = setOf("level_end")))
        assertTrue(canShow("level_end", placements = setOf("level_end")))
        assertFalse(canShow("menu", placements = setOf("level_end")))
        assertTrue(canShow(minSessions = 2))
        assertFalse(canShow(minSessions = 3))

        store.interstitialLanviTecImpressionCount = 2
        // With 2 cross-promo impressions already shown, cap 3 allows one more and cap 2 none.
        assertTrue(canShow(cap = 3))
        assertFalse(canShow(cap = 2))
    }

    @Test
    fun impressionCountAndDelayApplyOnlyWithoutEveryN() {
        store.interstitialImpressionCount = 2
        store.lastInterstitialLanviTecImpression = System.currentTimeMillis() - 10_000
        // 2 interstitials, and the last cross-promo one 10 s ago: minImpressions 3 and a 30 s
        // delay fail, while 2 and 5 s pass.
        assertFalse(canShow(minImpressions = 3))
        assertTrue(canShow(minImpressions = 2))
        assertFalse(canShow(delaySeconds = 30))
        assertTrue(canShow(delaySeconds = 5))

        // Every N counts the coming impression: the interstitials since the last cross-promo one, plus one.
        store.impressionNCounter = 1
        // Counter 1 gives a coming impression of 2, which meets everyN 2 even when strict;
        // minImpressions 3 and the 30 s delay, which fail alone, don't stop it.
        assertTrue(canShow(minImpressions = 3, delaySeconds = 30, everyN = 2, strict = true))
        assertFalse(canShow(everyN = 3))
        store.impressionNCounter = 2
        // Counter 2 gives 3: without strict it passes everyN 2, with strict it fails.
        assertTrue(canShow(everyN = 2))
        assertFalse(canShow(everyN = 2, strict = true))
    }
}
