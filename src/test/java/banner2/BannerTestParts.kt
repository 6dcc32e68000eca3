/*
 * Builds, in dependency order, everything the banner tests need. That covers the app from
 * AppStart.providers() and a set-up Activity, plus a MaxProvider initialized with fixed unit ids
 * and then idled. On top come the default banner config from MediationConfigMapper().map(null)
 * with MAX as mediator and an optional post-bid override, the height controller, the settings and
 * tracking services, and a BannerMediator whose LevelPlay network is disabled. Kotlin runs
 * property initializers from top to bottom, so a property moved above one it reads would see null.
 * The last property hands the bottom container to the mediator, which makes construction end with
 * the mediator showing into it.
 */
package banner2

import ads.analytics.revenue.RevenueParamsFiller
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.core.NetworkSdk
import ads.impression.ImpressionTracker
import ads.ironsource.config.LevelPlayConfig
import ads.max.interstitial.MaxComponent
import ads.mediation.config.BannerMediatorConfigImpl
import ads.mediation.config.CustomFloorConfigImpl
import ads.network.settings.AdNetworkSettings
import ads.prefs.AdSettingsStore
import adsettings.AdSettingsHolder
import android.app.Activity
import android.app.Application
import app.ads.filter.MediationConfigMapper
import app.banner.BannerConfigImpl
import app.banner2.BannerDependencies
import app.banner2.BannerMediator
import app.device.DeviceInfo2
import app.ironsource.ads.LevelPlayNetwork
import banner3.BannerHeightController
import banner3.ContextHolder
import bid.BidAdUnitConfig
import bid.BidBannerConfig
import bid.BidFullscreenLoadingConfig
import bid.BidResult
import com.lorrafen.ads.AdNetwork
import consent.ConsentManager
import dravedex.DependencyProvider
import identification.Identification
import java.time.Clock
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.LifecycleModule
import max.MaxProvider
import nh.SettingsProvider
import org.robolectric.Robolectric
import testing.AppStart
import tracking.AppEventTracker

/** The banners' parts on the started modules: MAX (started) as the banner mediator, shown in a container at the bottom. */
internal class BannerParts(postBid: dalvavel.DalvaVelConfig? = null) {
    val app: Application = AppStart.providers()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val lifecycle = LifecycleModule.getInstance()
    /**
     * One result object is reused for both round arguments of the loading config below.
     */
    private val round = BidResult("", false, emptyList(), false)
    val max = MaxProvider(
        app, BidFullscreenLoadingConfig(
            true, BidBannerConfig(true, "banner_unit", false, "", 0, 0, emptyMap()),
            BidAdUnitConfig("inter_unit", emptyMap(), true), BidAdUnitConfig("rewarded_unit", emptyMap(), true),
            emptyMap(), emptySet(), emptySet(), emptySet(), false, round, round, true,
        )
    ).apply { initialize(); AppStart.idle() }
    private val adsConfig = MediationConfigMapper().map(null)
    /**
     * copy keeps the mapped defaults except for two fields. The mediator config becomes MAX with
     * its custom floor off, and the post-bid config is the caller's when one is given.
     */
    val config: BannerConfigImpl = adsConfig.bannerConfig.copy(
        mediatorConfig = BannerMediatorConfigImpl(true, NetworkSdk.ApplovinMaxSdk.instance, 5000, true, false, CustomFloorConfigImpl(false, false, emptyList())),
        dalvaVelConfig = postBid ?: adsConfig.bannerConfig.dalvaVelConfig,
    )
    val heightController = BannerHeightController(config, app.resources, ContextHolder().apply { context = app })
    private val networkSettings = AdNetworkSettings(app, ConsentManager.getInstance(), SettingsProvider(lifecycle.activityTracker, MutableStateFlow(true)), Clock.systemUTC())
    private val tracker = AppEventTracker(app, DeviceInfo2(app), ConsentManager.getInstance(), lifecycle.activityTracker, Identification.getInstance())
    val services = DependencyProvider(AdSettingsHolder(tracker, Clock.systemUTC(), networkSettings), heightController, MaxComponent)
    val mediator = BannerMediator(
        config.mediatorConfig,
        BannerDependencies(services, max, LevelPlayNetwork(RevenueParamsFiller, LevelPlayOff, networkSettings), lifecycle.sessionTracker, ImpressionTracker(adsConfig, AdSettingsStore(app))),
    )
    /**
     * also() registers the container with the mediator as soon as it is built, before any test
     * uses it.
     */
    val container = BannerContainer(activity, BannerPosition.BOTTOM, 24).also { mediator.showBanner(activity, it) }

    /**
     * A LevelPlayConfig that reports itself disabled for every format and display type, so the
     * mediator's LevelPlay network stays off.
     */
    private object LevelPlayOff : LevelPlayConfig {
        override val appKey = ""
        override val bannerConfig = BidAdUnitConfig("", emptyMap(), false)
        override val isEnabled = false
        override val adNetwork = AdNetwork.LEVELPLAY
        override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType) = false
    }
}
