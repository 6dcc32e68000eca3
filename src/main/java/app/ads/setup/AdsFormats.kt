/*
 * Builds the interstitial controller, the rewarded FullscreenManager and, when MAX is configured,
 * a BannerManager, and stores each as the controller of its AdType's state property. The clock,
 * the lifecycle trackers, the network settings, the price ceiling tracker and one adapter per
 * post-bid network are built once and shared. Each format tries the MAX mediator when there is
 * one, then passes on to its DalvaVel post-bid auction over the network loaders. Config is read
 * through lambdas over configManager.adsConfig's current value, falling back to the constructor's
 * adsConfig. MAX and the networks also receive each non-null update through flows launched in
 * AdsScope.instance.
 */
package app.ads.setup

import ads.ad.Ad
import ads.adapter.DalvaVelAdapter
import ads.admob.di.AdMobLoaderDependencies
import ads.admob.di.InterstitialDependencies
import ads.bidding.bridge.BidderWrapper
import ads.bidding.di.BidderDi
import ads.bidding.provider.BidderProvider
import ads.bidmachine.BidMachineInterstitialAdapter
import ads.bidmachine.BidMachineInterstitialProvider
import ads.bidmachine.network.BidMachineBiddingNetwork
import ads.fyber.FyberInterstitialProvider
import ads.ironsource.IronSourceInterstitialAdapter
import ads.ironsource.IronSourceInterstitialProvider
import ads.ironsource.demandonly.DemandOnlyInterstitialCallbacks
import ads.loader.AdPayload
import ads.network.AdNetworkRule
import ads.network.context.AdNetworkContext
import ads.network.init.BaseAdNetworkWrapper
import ads.network.init.NetworksInitTracker
import admob.AdMobAdapter
import app.admob.AdMobNativeBannerAdapter
import app.admob.AdMobNativeBannerLoader
import app.admob.interstitial.AdMobInterstitialFactory
import loaderargs.Args
import provider.NativeConfig
import app.admob.interstitial.AdMobInterstitialLoader
import app.ironsource.ads.IronSourceBiddingNetwork
import app.rewarded.MiterixRewardedAd
import app.rewarded.MiterixRewardedLoader
import app.unity.UnityInterstitialAdapter
import app.unity.UnityLoader
import com.ironsource.mediationsdk.IronSource
import dependencies.LoaderDependencies
import dependencies.LoaderServices
import loaderargs.AdapterProvider
import loaderargs.InterstitialLoaderArgs
import unity.UnityAdapter
import ads.analytics.revenue.RevenueParamsFiller
import ads.core.AdDisplayType
import ads.core.AdFormat
import ads.dalvavel.auction.DalvaVelAuctionLoader
import ads.ironsource.config.LevelPlayConfig
import ads.max.interstitial.MaxComponent
import ads.network.settings.AdNetworkSettings
import adconfig.AdUnitConfig
import adsettings.AdSettingsHolder
import ads.mediation.MediationAdapter
import app.banner2.BannerDependencies
import app.inmobi.banner.InMobiBannerLoader
import app.inmobi.banner.InMobiBannerProvider
import app.inmobi.core.BannerLoaderArgs
import app.miterix.BannerLoader
import app.miterix.MiterixBannerAdapter
import app.provider.ProviderConfig
import app.sdk.proxy.ForwardingComponents
import banner.BannerAdFactory
import banner.BannerAdLoader
import melvitor.MelviTorFactory
import melvitor.MelviTorProvider
import app.banner2.BannerMediator
import app.bidding.levelplay.LevelPlayMediatorConfigImpl
import app.dalvavel.DalvaVelAttemptTracker
import app.device.DeviceInfo2
import app.ironsource.ads.LevelPlayNetwork
import banner3.BannerHeightController
import banner3.ContextHolder
import bannerpostbid.BannerDalvaVelManager
import com.lorrafen.ads.AdNetwork
import consent.ConsentManager
import dalvavel.DalvaVelConfig
import dravedex.DependencyProvider
import googleads.BaseGoogleMobileAdsConfig
import googleads.GoogleMobileAdsConfig
import identification.Identification
import kotlinx.coroutines.flow.MutableStateFlow
import n9.PoundConfig
import nh.SettingsProvider
import tracking.AppEventTracker
import ads.core.AdStateProperty
import ads.core.AdType
import ads.core.AdsComponent
import ads.core.ConfigManager
import ads.impression.ImpressionTracker
import ads.max.interstitial.AmazonBidLoader
import ads.max.interstitial.MaxInterstitialMediatorManager
import ads.max.rewarded.AmazonRewardedLoader
import ads.max.rewarded.MaxRewardedMediator
import app.adsconfig.AdServicesHolder
import core.AppInfoProvider
import connection.ConnectionManager
import android.app.Activity
import adsconfig.AdsConfig
import attempt.ControllerAttemptTracker
import attemptlog.AttemptLogger
import bid.BidFullscreenLoadingConfig
import coroutines.AdsScope
import floor.CustomFloor
import impression.ImpressionId
import interstitial.InterstitialController
import interstitial.InterstitialControllerImpl
import interstitialrules.InterstitialDelayRule
import interstitialrules.InterstitialSessionRule
import io.reactivex.Completable
import android.os.SystemClock
import lanvitec.LanviTecFactory
import io.reactivex.subjects.BehaviorSubject
import java.time.Clock
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.await
import lifecycle.LifecycleModule
import loggerdi.LoggerDiImpl
import max.MaxProvider
import maxinterstitialdi.MaxInterstitialMediatorDi
import mediation.LoadParams
import mediation.MediatorResult

/**
 * AdsManager's formats, built from the ads config once the ads are set up: the interstitial
 * ([manager], its controller) and the rewarded through the mediator, AppLovin MAX, started here,
 * then the post-bid auction (IronSource demand-only, BidMachine, Unity Ads, AdMob; DT Exchange for
 * the rewarded), whose networks start here too. Each format's controller goes into its [AdStateProperty]; config updates reach the
 * mediator and the networks.
 */
internal class AdsFormats(
    adsComponent: AdsComponent,
    configManager: ConfigManager,
    adsConfig: AdsConfig,
    stateProperties: LinkedHashMap<AdType, AdStateProperty>,
) {

    /** The interstitial. */
    val manager: InterstitialController

    /** The rewarded format. */
    val bannerManager: FullscreenManager

    /** The banner, through MAX (the LevelPlay banner manager's dependencies take MAX too). */
    val nativeAdManager: BannerManager?

    init {
        val app = adsComponent.application
        // The lifecycle module built from the application supplies the activity, session and
        // application trackers used by all three formats.
        val lifecycle = LifecycleModule.getInstance(app)
        // This one UTC clock is passed to the loggers, network settings, app event tracker,
        // attempt trackers and auctions.
        val clock = Clock.systemUTC()
        // MAX mediates; with another mediator (LevelPlay) its loads fail.
        val max = (adsConfig.maxConfig as? BidFullscreenLoadingConfig)?.let { MaxProvider(app, it).apply { initialize() } }
        // A later config replaces MAX's config only when its maxConfig is a
        // BidFullscreenLoadingConfig; when max was never built it stays null and the update is
        // dropped.
        configManager.adsConfig.filterNotNull()
            .onEach { config -> (config.maxConfig as? BidFullscreenLoadingConfig)?.let { max?.config = it } }
            .launchIn(AdsScope.instance)
        // The same price ceiling tracker is handed to the interstitial, rewarded and banner
        // mediators.
        val priceCeiling = ImpressionTracker(adsConfig, adsComponent.store)

        // Null when MAX is not configured; the interstitial controller then gets no mediator and
        // an already completed start signal in place of MAX's result subject.
        val interstitialMediator = max?.let {
            MaxInterstitialMediatorManager(
                MaxInterstitialMediatorDi(
                    it, AmazonBidLoader(lifecycle.sessionTracker, "inter"),
                    MaxInterstitialMediatorDi.ControllerDi(LoggerDiImpl(clock), lifecycle.applicationTracker),
                    priceCeiling, AttemptLogger(),
                )
            )
        }
        // The starts reported to analytics: the config's networks.
        NetworksInitTracker.enabledNetworks = adsConfig.analyticsConfig.enabledNetworks
        val consent = ConsentManager.getInstance()
        // Every network adapter built below, LevelPlay included, takes this one settings instance.
        val networkSettings = AdNetworkSettings(app, consent, SettingsProvider(lifecycle.activityTracker, MutableStateFlow(true)), clock)
        val tracker = AppEventTracker(app, DeviceInfo2(app), consent, lifecycle.activityTracker, Identification.getInstance())
        // These ad services go to the loaders' dependency wrappers, the rewarded app info and the
        // banner's dependency provider.
        val adServices = AdSettingsHolder(tracker, clock, networkSettings)
        // Each network gets one adapter, shared by the formats' post-bid loaders.
        val unity = UnityAdapter(AdNetwork.UNITY, adsConfig.unityConfig, networkSettings)
        // started pushes the adapter's build-time config into it at once, then the matching part
        // of each config update.
        started(unity, configManager) { it.unityConfig }
        val bidMachine = BidMachineBiddingNetwork(AdNetwork.BIDMACHINE, adsConfig.bidMachineConfig, networkSettings)
        started(bidMachine, configManager) { it.bidMachineConfig }
        val miterix = FyberInterstitialProvider(AdNetwork.MITERIX, adsConfig.miterixConfig, networkSettings)
        started(miterix, configManager) { it.miterixConfig }
        val adMob = AdMobAdapter(AdNetwork.ADMOB, adsConfig.adMobConfig, networkSettings)
        started(adMob, configManager) { it.adMobConfig }
        // The dalvaVelConfig lambda reads the current config on every call, but the auction's
        // default minimum price is taken once from the build-time config.
        val interstitialPostBid = FullscreenPostBid(
            AdFormat.INTERSTITIAL, { (configManager.adsConfig.value ?: adsConfig).interstitialConfig.dalvaVelConfig },
            postBidAuction(
                AdFormat.INTERSTITIAL, adsConfig.interstitialConfig.dalvaVelConfig.minPrice,
                interstitialLoaders(adsConfig, configManager, networkSettings, adServices, unity, bidMachine, adMob), clock,
            ),
        )
        // The post-bid rewarded: DT Exchange.
        val rewardedLoader = MiterixRewardedLoader(LoaderDependencies(MiterixRewardedAd(miterix), LoaderServices(lifecycle.sessionTracker, adServices)))
        // The rewarded follows the same split: a live config lambda, while its auction over the
        // single Miterix rewarded loader keeps the build-time minimum price.
        val rewardedPostBid = FullscreenPostBid(
            AdFormat.REWARDED, { (configManager.adsConfig.value ?: adsConfig).rewardedConfig.dalvaVelConfig },
            postBidAuction(AdFormat.REWARDED, adsConfig.rewardedConfig.dalvaVelConfig.minPrice, setOf(rewardedLoader), clock),
        )
        // Evaluated anew on every call, so the delay and session-start rules below see config
        // updates.
        val interstitialConfig = { (configManager.adsConfig.value ?: adsConfig).interstitialConfig }
        // The delay and session rules are timed on elapsedRealtime, which keeps counting while the
        // device sleeps.
        manager = InterstitialControllerImpl(
            lifecycle.activityTracker, interstitialMediator, max?.resultSubject ?: Completable.complete(), interstitialConfig,
            interstitialPostBid, LanviTecFactory.get(), adsComponent.store,
            InterstitialDelayRule({ interstitialConfig().delayConfig }, SystemClock::elapsedRealtime),
            InterstitialSessionRule({ interstitialConfig().sessionStartDelay }, SystemClock::elapsedRealtime, lifecycle.sessionTracker),
        )
        // Only an AdType already present in the map gets its controller; a missing key skips the
        // assignment without error.
        stateProperties[AdType.INTERSTITIAL]?.controller = manager

        // The rewarded's mediator: MAX, its waterfall and bidding floors.
        val appInfo = AppInfoProvider(ConnectionManager.getInstance(app), lifecycle.activityTracker, lifecycle.sessionTracker, clock, adServices)
        // Null without MAX; each rewarded load then goes to the post-bid auction with a Failure
        // result.
        val rewardedMediator = max?.let {
            MaxRewardedMediator(AdServicesHolder(it, AmazonRewardedLoader(lifecycle.sessionTracker, null), appInfo, priceCeiling, AttemptLogger()))
        }
        // Seeded with 0, so a new subscriber to the rewarded state stream receives a value at
        // once; BehaviorSubject replays the latest state.
        val rewardedStates = BehaviorSubject.createDefault(0)
        // Codes reaching dispatch go through rewardedState, and unmapped ones push nothing; codes
        // 4 and 7 end the shown ad's event subscription.
        bannerManager = FullscreenManager(
            { (configManager.adsConfig.value ?: adsConfig).rewardedConfig }, lifecycle.activityTracker,
            rewardedStates, { code -> rewardedState(code)?.let(rewardedStates::onNext) }, setOf(4, 7),
        ) { activity ->
            max?.resultSubject?.await()
            // Each load waits for MAX's start, when there is one, then creates one impression id
            // and passes it to both the mediator and the post-bid auction.
            val impression = ImpressionId()
            // Every load uses a custom floor of NONE and a new attempt tracker.
            val mediated = rewardedMediator?.load(activity, LoadParams(CustomFloor.NONE), impression, ControllerAttemptTracker())
                ?: MediatorResult.Failure("No mediator", null)
            // The post-bid auction receives the mediator's result, success or failure, and its
            // return value is what FullscreenManager checks for Success.
            rewardedPostBid.load(activity, impression, mediated)
        }
        stateProperties[AdType.REWARDED]?.controller = bannerManager

        val bannerConfig = adsConfig.bannerConfig
        // Heights come from the build-time banner config and the application's resources;
        // BannerManager sizes its banners with this same controller.
        val heights = BannerHeightController(bannerConfig, app.resources, ContextHolder().apply { context = app })
        val services = DependencyProvider(adServices, heights, MaxComponent)
        // LevelPlay is built from the config's LevelPlay part and handed only to the banner
        // mediator's dependencies; it is never passed to started, so it gets no config updates
        // here.
        val levelPlay = LevelPlayNetwork(RevenueParamsFiller, LevelPlaySettings(adsConfig.levelPlayConfig), networkSettings)
        // Without MAX there is no banner mediator, so nativeAdManager is null and the banner state
        // property receives null.
        val bannerMediator = max?.let {
            BannerMediator(bannerConfig.mediatorConfig, BannerDependencies(services, it, levelPlay, lifecycle.sessionTracker, priceCeiling))
        }
        // The post-bid banner networks (the shared adapters above); the auction runs on the banner's
        // current post-bid config.
        // InMobi has no SDK start here: its units serve while its config is on.
        val inMobi = InMobiBannerProvider(ProviderConfig(AdNetwork.INMOBI_DALVAVEL, adsConfig.inMobiConfig.bannerConfig) { (configManager.adsConfig.value ?: adsConfig).inMobiConfig.isEnabled })
        // The banner auction loader and the post-bid manager share this one attempt tracker.
        val bannerAttempts = DalvaVelAttemptTracker(AdFormat.BANNER, clock)
        // Five loaders, one per post-bid banner network; the Unity, BidMachine, Miterix and AdMob
        // ones reuse the adapters started above.
        val bannerLoaders = setOf(
            InMobiBannerLoader(BannerLoaderArgs(inMobi, clock, services)),
            BannerAdLoader(MediationAdapter(BannerAdFactory(unity), services)),
            MelviTorProvider(MelviTorFactory(bidMachine), clock, services),
            BannerLoader(ForwardingComponents(MiterixBannerAdapter(miterix), services)),
            AdMobNativeBannerLoader(Args(AdMobNativeBannerAdapter(NativeConfig(adMob)), services)),
        )
        // The manager reads its post-bid config through CurrentDalvaVelConfig, so each of its
        // properties follows config updates, while the auction's minimum price stays the
        // build-time one.
        val bannerPostBid = BannerDalvaVelManager(
            CurrentDalvaVelConfig { (configManager.adsConfig.value ?: adsConfig).bannerConfig.dalvaVelConfig },
            DalvaVelAuctionLoader(AdFormat.BANNER, bannerLoaders, bannerConfig.dalvaVelConfig.minPrice, PoundConfig(), bannerAttempts),
            bannerAttempts,
        )
        nativeAdManager = bannerMediator?.let {
            BannerManager(
                { (configManager.adsConfig.value ?: adsConfig).bannerConfig }, app, lifecycle.activityTracker,
                it, heights, bannerPostBid, adsComponent.store,
            )
        }
        stateProperties[AdType.BANNER]?.controller = nativeAdManager
    }

    /** The post-bid interstitial's networks, each started on the ads config, and their loaders. */
    private fun interstitialLoaders(
        adsConfig: AdsConfig, configManager: ConfigManager, settings: AdNetworkSettings, services: AdSettingsHolder,
        unity: UnityAdapter, bidMachine: BidMachineBiddingNetwork, adMob: AdMobAdapter,
    ): Set<DalvaVelAdapter<AdPayload, Ad>> {
        // IronSource's demand-only events go to the one listener, which hands them to the instances.
        IronSource.setISDemandOnlyInterstitialListener(DemandOnlyInterstitialCallbacks)
        // IronSource is built and started only here, since only the interstitial auction loads
        // from it.
        val ironSource = IronSourceBiddingNetwork(AdNetwork.IRONSOURCE, adsConfig.ironSourceConfig, settings)
        started(ironSource, configManager) { it.ironSourceConfig }
        // The IronSource and BidMachine providers share this one bidder.
        val bidder = BidderDi(services)
        return setOf(
            IronSourceInterstitialProvider(BidderWrapper(IronSourceInterstitialAdapter(ironSource), bidder)),
            BidMachineInterstitialProvider(BidderProvider(BidMachineInterstitialAdapter(bidMachine), bidder)),
            UnityLoader(InterstitialLoaderArgs(UnityInterstitialAdapter(unity), AdapterProvider(services))),
            AdMobInterstitialLoader(AdMobLoaderDependencies(AdMobInterstitialFactory(AdNetworkContext(adMob)), InterstitialDependencies(services))),
        )
    }

    /** Starts [network] on the config it was built with, and hands it its part of the config's updates. */
    private fun <C : AdNetworkRule> started(network: BaseAdNetworkWrapper<C>, configManager: ConfigManager, part: (AdsConfig) -> C) {
        // The first update reuses the config the adapter was constructed with, so the network
        // starts before any flow emission.
        network.updateConfig(network.config)
        // Every non-null emission pushes the adapter's part of the config; the collection runs in
        // AdsScope.instance and nothing here cancels it.
        configManager.adsConfig.filterNotNull().onEach { network.updateConfig(part(it)) }.launchIn(AdsScope.instance)
    }

    /** The format's auction over [loaders]; the config has no pound settings, so pound mode stays off. */
    private fun postBidAuction(
        format: AdFormat, defaultPrice: Double, loaders: Set<DalvaVelAdapter<AdPayload, Ad>>, clock: Clock,
    ) = DalvaVelAuctionLoader(format, loaders, defaultPrice, PoundConfig(), DalvaVelAttemptTracker(format, clock))

    /** A rewarded ad's event code to the game's state: shown, clicked, completed, closed. */
    private fun rewardedState(code: Int): Int? = when (code) {
        // FullscreenManager dispatches 0 itself once an ad is cached, and that becomes state 1
        // here; code 0 from a shown ad's events is filtered out before it gets here.
        0 -> 1
        3 -> 2
        5 -> 3
        6 -> 4
        // Both end codes give state 5; any other code returns null, and no state is pushed.
        4, 7 -> 5
        else -> null
    }

    /** The banner's post-bid config as the ads config holds it now. */
    private class CurrentDalvaVelConfig(private val current: () -> DalvaVelConfig) : DalvaVelConfig {
        /**
         * Each property calls current() again, so every read sees the config held at that moment.
         */
        override val isEnabled get() = current().isEnabled
        override val isReuse get() = current().isReuse
        override val hasAttempts get() = current().hasAttempts
        override val attemptsMillis get() = current().attemptsMillis
        override val isAdaptiveEnabled get() = current().isAdaptiveEnabled
        override val auctionTimeout get() = current().auctionTimeout
        override val minPrice get() = current().minPrice
        override val maxPrice get() = current().maxPrice
        override val networks get() = current().networks
        override val rate get() = current().rate
    }

    /** LevelPlay as a network, from the ads config's LevelPlay part (off unless it mediates). */
    private class LevelPlaySettings(config: BaseGoogleMobileAdsConfig) : LevelPlayConfig {
        /**
         * A config that is not a GoogleMobileAdsConfig leaves levelPlay null, which turns the
         * network off and gives an empty app key and the fallback banner config.
         */
        private val levelPlay = config as? GoogleMobileAdsConfig
        /**
         * Comparing with true makes a null levelPlay count as disabled.
         */
        override val isEnabled = levelPlay?.isEnabled == true
        override val adNetwork = AdNetwork.LEVELPLAY
        override val appKey = levelPlay?.appId.orEmpty()
        override val bannerConfig: AdUnitConfig = levelPlay?.bannerConfig ?: LevelPlayMediatorConfigImpl(false, "")
        /**
         * Only the format is checked; the display type is ignored.
         */
        override fun isEnabledFor(format: AdFormat, displayType: AdDisplayType) = levelPlay?.isEnabledFor(format) == true
    }
}
