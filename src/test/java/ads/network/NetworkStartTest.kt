/*
 * Checks when IronSourceBiddingNetwork starts the IronSource SDK. Instances and Config are minimal
 * config implementations: one interstitial instance at 1.0, one rewarded instance at 2.0, and an
 * enabled flag with an app key. The network must wait for both an enabled config and a ready
 * settings flow before starting. It starts once, with the first key, and ignores a later config
 * with another key. The start is reported once through Analytics as an ad_adnetwork_init event for
 * ironsource and marked in NetworksInitTracker.
 */
package ads.network

import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.AdsManager
import ads.core.Price
import ads.ironsource.config.IronSourceBiddingConfig
import ads.ironsource.config.IronSourceDalvaVelConfig
import ads.ironsource.postbid.PostBidSets
import ads.network.init.NetworksInitTracker
import ads.network.settings.AdNetworkSettings
import analytics.Analytics
import app.ironsource.ads.IronSourceBiddingNetwork
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import com.unity3d.ironsourceads.IronSourceAds
import consent.ConsentManager
import java.time.Clock
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.LifecycleModule
import nh.SettingsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStart

@RunWith(RobolectricTestRunner::class)
class NetworkStartTest {

    /**
     * The auction settings and the enabled flag are fixed; only instanceIds differs between the
     * formats.
     */
    private data class Instances(override val instanceIds: Map<Price, String>) : IronSourceDalvaVelConfig {
        override val isEnabled = true
        override val auctionConfig = auction.AuctionConfig(0.0, 0)
    }

    private data class Config(override val isEnabled: Boolean, override val appKey: String) : IronSourceBiddingConfig {
        override val adNetwork get() = AdNetwork.IRONSOURCE
        override val dalvaVelInterstitialConfig = Instances(mapOf(Price(1.0) to "inter-1"))
        override val dalvaVelRewardedConfig = Instances(mapOf(Price(2.0) to "rewarded-1"))
        override val dalvaVelBannerConfig = Instances(emptyMap())
        /**
         * Every format and display type follows the single enabled flag.
         */
        override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType) = isEnabled
    }

    @Test
    fun firstEnabledConfigStartsTheNetworkOnceSettingsAreReady() {
        val app = AppStart.providers()
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe { events += it }
        // The ads have started on the default config, which reports its own networks' starts.
        AppStart.idleUntil { AdsManager.getInstance().getInitSignal().hasComplete() }
        NetworksInitTracker.enabledNetworks = setOf(AdNetwork.IRONSOURCE)
        // The settings provider gets this flow; while it is false the network's start is held
        // back.
        val ready = MutableStateFlow(false)
        val settings = AdNetworkSettings(
            app, ConsentManager.getInstance(),
            SettingsProvider(LifecycleModule.getInstance().activityTracker, ready), Clock.systemUTC()
        )
        // Built with a disabled config, so nothing starts when the network is created.
        val network = IronSourceBiddingNetwork(AdNetwork.IRONSOURCE, Config(false, "key-1"), settings)

        // Enabled, but waiting for the settings.
        network.config = Config(true, "key-1")
        // The real sleep plus idle give any start on another thread time to run, so the empty
        // request list shows the wait and not just slowness.
        Thread.sleep(300)
        AppStart.idle()
        assertTrue(IronSourceAds.requests.isEmpty())
        assertFalse(network.isInitialized)
        // The interstitial instance ids are already published to PostBidSets while the start is
        // still held back.
        assertEquals(setOf("inter-1"), PostBidSets.interstitialInstanceIds)

        ready.value = true
        // Setting the flow to true is what releases the start, with the key of the config enabled
        // earlier.
        AppStart.idleUntil { network.isInitialized }
        assertEquals(listOf("key-1"), IronSourceAds.requests.map { it.appKey })
        assertTrue(AdNetwork.IRONSOURCE in NetworksInitTracker.initializedNetworks)

        // A started network is not started again.
        network.config = Config(false, "key-1")
        network.config = Config(true, "key-2")
        fun starts() = events.filter { it.name == "ad_adnetwork_init" && it.data.getString("networkName") == "ironsource" }
        AppStart.idleUntil { starts().isNotEmpty() }
        Thread.sleep(300)
        AppStart.idle()
        assertEquals(1, IronSourceAds.requests.size)
        // single fails if ironsource reported its start more than once.
        val init = starts().single().data
        assertEquals("ironsource", init.getString("networkName"))
        assertEquals(1, init.getInt("success"))
        assertEquals("1", init.getString("issue"))
        assertEquals("MAX_COPY", init.getString("type"))
        // initCompletable for IronSource must complete within one second, since the network is
        // already initialized.
        assertTrue(NetworksInitTracker.initCompletable(AdNetwork.IRONSOURCE).blockingAwait(1, java.util.concurrent.TimeUnit.SECONDS))
    }
}
