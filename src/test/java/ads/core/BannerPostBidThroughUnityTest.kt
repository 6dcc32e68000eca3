/*
 * Checks a banner post-bid auction driven through the Unity plugin. The config puts BidMachine's
 * banner unit at 3.0. After the init, showing the banner must end with that BidMachine view alone
 * in the banner container. MAX's banner, at 0.0, loses the auction and is removed.
 */
package ads.core

import android.app.Activity
import android.view.ViewGroup
import banner2.BannerContainer
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.modules.unity.UnityPlugin
import io.bidmachine.banner.BannerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import testing.Messages
import testing.StandIn

@RunWith(RobolectricTestRunner::class)
class BannerPostBidThroughUnityTest {

    @Test
    fun aPostBidBannerAboveTheMaxBannersPriceIsShown() {
        // The server's config: BidMachine's banner unit at 3.0 in the banner's post-bid auction.
        StandIn.start().config.body = """{"ads": {"enabled": 1,
            "banner": {"placements": ["main"], "mediation": {"network": "applovin_max"},
                "settings": {"enabled": true, "networks": ["bidmachine"]}},
            "networks": {"max": {"units": {"banner": "banner-unit"}},
                "bidmachine": {"dalvavel": {"banner_units": {"3.0": "bm-300"}}}}}}"""
        AppStart.providers()
        val messages = Messages()
        UnityPlugin.UnityInit("{}", messages)
        ConfigPlugin.ConfigInit()
        // The first config reaches Unity after ConfigInit alone.
        AppStart.idleUntil { messages.named("EConfigReceived").size == 1 }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdsPlugin.AdsInit("{}")
        // The wait requires a second EConfigReceived besides the init message, so the ads config
        // is delivered before the banner is enabled.
        AppStart.idleUntil { messages.named("EASdkInitialized").isNotEmpty() && messages.named("EConfigReceived").size == 2 }

        AdsPlugin.EnableBanner()
        AdsPlugin.ShowBanner("main", "BOTTOM", 0)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The test expects exactly one banner container in the activity's content view.
        val box = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().single()
        fun views() = (0 until box.childCount).map { box.getChildAt(it) }
        // MAX's banner (at 0.0) lost to BidMachine's and was destroyed.
        AppStart.idleUntil { views().isNotEmpty() && views().none { it is MaxAdView } }
        assertTrue(views().single() is BannerView)
    }
}
