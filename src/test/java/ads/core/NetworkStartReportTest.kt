/*
 * Checks that only networks listed under analytics_events.init_stat report their start. The config
 * is first stored encrypted in the CONFIG_SETTINGS preferences so the ads start on it, and
 * Facebook app event logs are captured. After the first ad_adnetwork_init log, a short sleep and
 * idle let any later reports arrive. Exactly one report is expected, for unity with success 1,
 * even though miterix is configured too.
 */
package ads.core

import crypto.ConfigCrypto
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AdsStart
import testing.AppStart
import testing.Logs

@RunWith(RobolectricTestRunner::class)
class NetworkStartReportTest {

    @Test
    fun theStartsOfTheConfigsAnalyticsNetworksAreReported() {
        val config = """{"ads": {"enabled": 1, "analytics_events": {"init_stat": ["unity"]},
            "interstitial": {"placements": ["level_end"], "settings": {"enabled": true, "networks": ["unity", "miterix"]}},
            "networks": {"unity": {"key": "unity-game", "dalvavel": {"interstitial_units": {"1.0": "unity-inter"}}},
                "miterix": {"key": "miterix-app", "dalvavel": {"interstitial_units": {"1.0": "miterix-inter"}}}}}}"""
        // The config a previous start stored: the ads start on it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.config.CONFIG_SETTINGS", 0)
            .edit().putString("config", ConfigCrypto.encrypt(config, ConfigCrypto.newIv())).commit()
        val facebook = Logs("com.facebook.appevents")
        AdsStart(config)

        fun starts() = facebook.matching("logEvent ad_adnetwork_init")
        AppStart.idleUntil { starts().isNotEmpty() }
        // The real sleep gives work on other threads time to log, which idle alone would not wait
        // for.
        Thread.sleep(300)
        AppStart.idle()
        // Unity's start alone: the config reports no other network's.
        val start = starts().single()
        // The logged text carries its fields as name=value pairs, so the checks match
        // "networkName=unity," and "success=1,".
        assertTrue("networkName=unity," in start && "success=1," in start)
    }
}
