/*
 * Serves an ads JSON and waits until MediationConfigMapper's AdsConfig shows the level_end
 * placement, then checks how each part maps. The checks cover MAX bid rounds, the InMobi floor
 * auction for interstitials, default retries and banner timings, and price ceilings read through
 * an ImpressionTracker backed by AdSettingsStore.
 */
package app.ads.filter

import ads.core.AdFormat
import ads.core.NetworkSdk
import ads.core.Price
import ads.impression.ImpressionTracker
import ads.prefs.AdSettingsStore
import adsconfig.AdsConfig
import android.app.Activity
import auction.AuctionConfig
import bid.BidFullscreenLoadingConfig
import bid.BidResult
import com.lorrafen.ads.AdNetwork
import config2.Config
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class AdsConfigMappingTest {

    @Test
    fun theServersAdsConfigMapsToBidsFloorsCeilingsAndDefaults() {
        val server = StandIn.start()
        server.config.body = """{"ads": {
            "interstitial": {"placements": ["level_end", ""], "retry_seconds": [1, 5],
                "mediation": {"network": "applovin_max", "timeout": 3000,
                    "custom_floors": {"enabled": true, "floors": [4.0, 2.0]}},
                "price_ceiling": {"enabled": true, "prices": {"1": 5.0, "3": 2.0}},
                "settings": {"enabled": true, "networks": ["inmobi"]}, "custom_floor": {"floor": 1.5}},
            "rewarded": {"placements": ["bonus"], "price_ceiling": {"enabled": true, "prices": {"1": 9.0}}},
            "banner": {"placements": ["bottom"]},
            "networks": {
                "max": {"bidding_enabled": true, "units": {"interstitial": "i-unit", "rewarded": "r-unit", "banner": "b-unit"},
                    "bid": {"primary_round": "r1", "primary_prices": [3.0, 0.005, 1.5]}},
                "inmobi": {"key": "account", "dalvavel": {"interstitial_units": {"2.0": "p2", "0.5": "p05"}, "interstitial_priority": 2}}}
        }}"""
        val app = AppStart.providers()
        Robolectric.buildActivity(Activity::class.java).setup()
        val mapper = MediationConfigMapper()
        lateinit var ads: AdsConfig
        // Each poll maps the latest config; the loop ends once the server's config is in, since
        // earlier values lack the placement.
        AppStart.idleUntil {
            ads = runBlocking { Config.getInstance().observeConfig(mapper).first() }
            ads.interstitialConfig.hasPlacement("level_end")
        }

        // Bids: MAX mediates, its primary round keeps the prices from 0.01 up.
        assertEquals(NetworkSdk.ApplovinMaxSdk.instance, ads.mediatorNetwork)
        val max = ads.maxConfig as BidFullscreenLoadingConfig
        // The primary prices 3.0, 0.005, 1.5 map to 3.0 and 1.5, because 0.005 is under 0.01 and
        // is dropped while the order is kept. The JSON has no secondary round.
        assertEquals(BidResult("r1", true, listOf(Price(3.0), Price(1.5)), false), max.primaryBid)
        assertFalse(max.secondaryBid.isAvailable)

        // Floors: InMobi takes interstitials, at the format's custom floor and its own priority.
        val inMobi = ads.inMobiConfig.interstitialConfig
        assertTrue(ads.inMobiConfig.isEnabled && inMobi.isEnabled)
        // The floor 1.5 comes from the interstitial custom_floor and the priority 2 from
        // interstitial_priority; the unit keys "2.0" and "0.5" come out ascending.
        assertEquals(AuctionConfig(1.5, 2), inMobi.auctionConfig)
        assertEquals(listOf(Price(0.5), Price(2.0)), inMobi.zoneIds.keys.toList())
        assertFalse(ads.inMobiConfig.bannerConfig.isEnabled)
        // With no banner units, InMobi banners are off and fall back to AuctionConfig(0.05, 0).
        assertEquals(AuctionConfig(0.05, 0), ads.inMobiConfig.bannerConfig.auctionConfig)
        assertEquals(setOf(AdNetwork.INMOBI), ads.interstitialConfig.dalvaVelConfig.networks)
        assertTrue(ads.interstitialConfig.dalvaVelConfig.isEnabled)

        // Defaults: a delay under 2 s gives the default retries; the banner's refresh and timings.
        val retries = listOf(2L, 4L, 8L, 16L, 32L, 64L).map { it * 1000 }
        // retry_seconds starts at 1, under 2 s, so the default 2, 4, 8, 16, 32, 64 s in
        // milliseconds replace it; the banner, which sets none, gets the same list.
        assertEquals(retries, ads.interstitialConfig.retryStrategy)
        assertEquals(3000L, ads.interstitialConfig.mediatorConfig.timeoutMillis)
        val banner = ads.bannerConfig
        assertTrue(banner.isEnabled && banner.hasPlacement("bottom"))
        assertEquals(retries, banner.retryStrategy)
        assertEquals(30_000L, banner.refreshStrategy.single().defaultTimeShowMillis)
        assertEquals(10_000L, banner.neededTimeMillis)
        assertEquals(200, banner.threadCountLimit)

        // Ceilings by impression count, where the format's custom floors are on.
        assertFalse(ads.rewardedConfig.priceCeiling.isEnabled)
        val tracker = ImpressionTracker(ads, AdSettingsStore(app))
        // With 0 impressions the price is 5.0, and after 2 impressions it is 2.0, matching the
        // keys "1" and "3".
        assertEquals(5.0, tracker.getImpressionPrice(AdFormat.INTERSTITIAL)!!, 0.0)
        tracker.onImpression(AdFormat.INTERSTITIAL)
        tracker.onImpression(AdFormat.INTERSTITIAL)
        assertEquals(2.0, tracker.getImpressionPrice(AdFormat.INTERSTITIAL)!!, 0.0)
        assertNull(tracker.getImpressionPrice(AdFormat.REWARDED))
    }
}
