/*
 * Checks AdSettingsStore's counters and its read-once records on the Robolectric application.
 * Interstitial impressions raise both their own count and impressionNCounter, and one LanviTec
 * interstitial impression resets that counter. A second store on the same application reads the
 * same count. Each record that is saved, whether load state, crash data, memory data, retries or
 * the paused flag, is returned once and afterwards reads as null, zero or false.
 */
package ads.prefs

import ads.core.AdFormat
import app.memory.RamUtils
import com.lorrafen.ads.AdNetwork
import crash.CrashDataV2
import crashmemory.CrashMemoryData
import impression.ImpressionData
import impression.ImpressionId
import loadstate.LoadState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdSettingsStoreTest {

    /**
     * Each test gets a new store on the application.
     */
    private val store = AdSettingsStore(RuntimeEnvironment.getApplication())

    @Test
    fun interstitialImpressionsCountTowardsEveryNAndCrossPromoImpressionsResetIt() {
        store.interstitialImpressionCount++
        store.interstitialImpressionCount++
        assertEquals(2, store.impressionNCounter)

        // After two interstitial impressions the counter reads 2; one LanviTec impression takes it
        // to 0 while its own count becomes 1.
        store.interstitialLanviTecImpressionCount++
        assertEquals(0, store.impressionNCounter)
        assertEquals(1, store.interstitialLanviTecImpressionCount)
        // Another store on the same file reads the same counts.
        assertEquals(2, AdSettingsStore(RuntimeEnvironment.getApplication()).interstitialImpressionCount)
    }

    @Test
    fun crashAndLoadStatesAreReadOnce() {
        val ad = object : ImpressionData {
            override val network = AdNetwork.ADMOB
            override val id = ImpressionId("imp-1")
            override val revenue = 1.5
            override fun loadTime() = 42L
        }
        store.setBanner(LoadState(AdFormat.INTERSTITIAL, ad))
        store.setListener(CrashDataV2(1000L, "java.lang.IllegalStateException: x", "main"))
        store.setAd(CrashMemoryData("session 7", RamUtils.RamInfo(10L, 100L, true)))
        store.setRetries(12)
        store.setPaused(true)

        // findBanner returns the INTERSTITIAL state saved by setBanner once, so the second call is
        // null, and BANNER was never saved.
        val state = store.findBanner(AdFormat.INTERSTITIAL)!!
        assertEquals(AdNetwork.ADMOB, state.adInfo!!.network)
        assertEquals("imp-1", state.adInfo!!.id.id)
        assertEquals(42L, state.adInfo!!.loadTime())
        assertNull(store.findBanner(AdFormat.INTERSTITIAL))
        assertNull(store.findBanner(AdFormat.BANNER))

        val crash = store.getSettings() as CrashDataV2
        assertEquals("main", crash.thread)
        assertNull(store.getSettings())

        assertEquals("session 7", store.getAd()!!.session)
        assertNull(store.getAd())
        // setRetries(12) reads back 12, then 0; setPaused(true) makes isLoaded true once, then
        // false.
        assertEquals(12, store.getRetryCount())
        assertEquals(0, store.getRetryCount())
        assertTrue(store.isLoaded())
        assertFalse(store.isLoaded())
    }
}
