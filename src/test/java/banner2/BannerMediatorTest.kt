package banner2

import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.NetworkSdk
import ads.analytics.revenue.RevenueParamsFiller
import ads.ironsource.config.LevelPlayConfig
import app.ironsource.ads.LevelPlayNetwork
import com.lorrafen.ads.AdNetwork
import ads.max.interstitial.MaxComponent
import ads.mediation.config.BannerMediatorConfigImpl
import ads.mediation.config.CustomFloorConfigImpl
import adsettings.AdSettingsHolder
import ads.impression.ImpressionTracker
import ads.network.settings.AdNetworkSettings
import ads.prefs.AdSettingsStore
import android.app.Activity
import android.view.View
import app.ads.filter.MediationConfigMapper
import app.banner2.BannerDependencies
import app.banner2.BannerMediator
import app.banner2.BannerMediatorParams
import app.banner2.LoadSuccess
import app.device.DeviceInfo2
import banner3.BannerHeightController
import banner3.BannerTypeTracker
import banner3.ContextHolder
import bid.BidAdUnitConfig
import bid.BidBannerConfig
import bid.BidFullscreenLoadingConfig
import bid.BidResult
import com.applovin.mediation.ads.MaxAdView
import com.lorrafen.color.sort.puzzle.R
import consent.ConsentManager
import dravedex.DependencyProvider
import floor.CustomFloor
import ads.core.Price
import identification.Identification
import impression.ImpressionId
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.LifecycleModule
import max.MaxProvider
import nh.SettingsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppStart
import tracking.AppEventTracker

@RunWith(RobolectricTestRunner::class)
class BannerMediatorTest {

    @Test
    fun maxBannerLoadsThroughTheMediatorAndShowsInItsContainerAtTheBannerSize() {
        val app = AppStart.providers()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lifecycle = LifecycleModule.getInstance()
        val round = BidResult("", false, emptyList(), false)
        val max = MaxProvider(
            app, BidFullscreenLoadingConfig(
                true, BidBannerConfig(true, "banner_unit", false, "", 0, 0, emptyMap()),
                BidAdUnitConfig("inter_unit", emptyMap(), true), BidAdUnitConfig("rewarded_unit", emptyMap(), true),
                emptyMap(), emptySet(), emptySet(), emptySet(), false, round, round, true,
            )
        ).apply { initialize() }
        AppStart.idle()
        val adsConfig = MediationConfigMapper().map(null)
        val bannerConfig = adsConfig.bannerConfig.copy(
            mediatorConfig = BannerMediatorConfigImpl(true, NetworkSdk.ApplovinMaxSdk.instance, 5000, true, false, CustomFloorConfigImpl(false, false, emptyList()))
        )
        val heightController = BannerHeightController(bannerConfig, app.resources, ContextHolder().apply { context = app })
        val networkSettings = AdNetworkSettings(app, ConsentManager.getInstance(), SettingsProvider(lifecycle.activityTracker, MutableStateFlow(true)), Clock.systemUTC())
        val tracker = AppEventTracker(app, DeviceInfo2(app), ConsentManager.getInstance(), lifecycle.activityTracker, Identification.getInstance())
        val services = DependencyProvider(AdSettingsHolder(tracker, Clock.systemUTC(), networkSettings), heightController, MaxComponent)
        val levelPlay = LevelPlayNetwork(RevenueParamsFiller, LevelPlayOff, networkSettings)
        val mediator = BannerMediator(
            bannerConfig.mediatorConfig,
            BannerDependencies(services, max, levelPlay, lifecycle.sessionTracker, ImpressionTracker(adsConfig, AdSettingsStore(app))),
        )
        val container = BannerContainer(activity, BannerPosition.BOTTOM, 24)
        mediator.showBanner(activity, container)

        val load = CoroutineScope(Dispatchers.Main).async {
            mediator.loadAd(ImpressionId(), BannerMediatorParams(CustomFloor(Price(1.5), true), "main"), BannerTypeTracker())
        }
        AppStart.idleUntil { load.isCompleted }
        val ad = (load.getCompleted() as? LoadSuccess ?: error(load.getCompleted())).ad
        // Priced at the request's floor; its view waits hidden in the container until shown.
        assertEquals(1.5, ad.impressionData.revenue, 1e-9)
        val view = ad.bannerAdView as MaxAdView
        assertSame(container, view.parent)
        assertEquals(0f, view.alpha)
        assertEquals(false, view.isAutoRefreshEnabled)

        // Standard size (adaptive off): the banner's height in the container at the bottom.
        assertEquals(1, ad.adjustHeight(heightController))
        assertEquals(app.resources.getDimensionPixelSize(R.dimen.easy_banner_height), view.layoutParams.height)
        val states = mutableListOf<Int>()
        ad.observeState().subscribe { states += it }
        assertEquals(true, ad.show())
        assertEquals(1f, view.alpha)
        assertEquals(View.VISIBLE, view.visibility)
        ad.destroy()
        assertEquals(null, view.parent)
        assertEquals(listOf(0, 1, 3), states)
    }

    private object LevelPlayOff : LevelPlayConfig {
        override val appKey = ""
        override val bannerConfig = BidAdUnitConfig("", emptyMap(), false)
        override val isEnabled = false
        override val adNetwork = AdNetwork.LEVELPLAY
        override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType) = false
    }
}
