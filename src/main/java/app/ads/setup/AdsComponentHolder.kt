/*
 * Builds the complete ads stack once, entirely inside the constructor of AdsComponentHolder, from
 * an AdsConfig and the services carried by AdsDependencies. Network adapters, bid providers,
 * loggers and trackers are created a single time and shared by the banner, interstitial and
 * rewarded sections, so each format works on the same instances. Relays are created empty and
 * handed to their consumers first, then pointed at controller event streams at the end of init.
 * This lets components that need controller events be built before the controllers exist. A final
 * subscription feeds merged config updates back into the shared adapters and bid providers.
 */
package app.ads.setup

import android.content.Context

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.analytics.AdsAnalyticsControllerImpl
import com.ironsource.mediationsdk.IronSource

import adapter.AdapterDependencies
import adaptermanager.AdapterManager
import adlogger.AdUnitLogger
import admanager.GoogleAdManagerAdapter
import admanagerinterstitial.GoogleAdManagerInterstitialProvider
import admanagerrewarded.GoogleAdManagerRewardedProvider
import admob.AdMobAdapter
import admob.AdMobInitCallback
import admobinterstitial.AdMobInterstitialProvider
import admobrewarded.AdMobRewardedProvider
import adstate.AdStateUpdater
import analytics.AnalyticsHelper
import analytics.ImpressionAnalytics
import analytics.RevenueAnalytics
import analytics.RevenueCalculator
import analyticscomponents.AnalyticsComponents
import analyticsevents.AnalyticsSessionTracker
import analyticsevents.EventCounter
import app.banner2.BannerController
import bannerbid.BannerBidProvider
import bannercore.BannerControllerDependencies
import bannercore.BannerLoadController
import app.banner2.BannerMediator
import bannercore.BannerDalvaVelFactory
import bannercore.BannerPreloadController
import bannerlayout.BannerContextHolder
import bannerlayout.BannerSizeResolver
import bannerlog.BannerLog
import bannerlogger.BannerLogger
import bannerpostbid.BannerDalvaVelManager
import bannerpostbid.BannerDalvaVelProviders
import bannerrefresh.BannerRefreshLogger
import bannershow.BannerShowTracker
import bannerstate.BannerStateHolder
import bid.BidCounter
import bidcache.BidCache
import bidmachine.BidMachineAdapter
import bidmachineinterstitial.BidMachineInterstitialProvider
import bidmachinerewarded.BidMachineRewardedProvider
import bidprovider.BidProvider
import bidrequest.BidRequestFactory
import ceiling.PriceCeiling
import common.ObservableRelay
import commoninfo.CommonInfoProvider
import commoninfo.MediationInfoProvider
import commoninfo.ScreenInfoProvider
import config.AdsConfig
import config.AdsConfigUpdater
import config.ConfigManager
import connectioninfo.ConnectionInfoProvider
import connectivity.ConnectivityObserver
import contextdata.ContextListProvider
import core.AdEventMapper
import core.AdStateHolder
import ads.core.AdType
import core.AdUnitType
import core.SessionActivityObserver
import devicestate.DeviceStateProvider
import extrabid.ExtraBidProvider
import inmobi.InMobiAdapter
import inmobiinterstitial.InMobiInterstitialProvider
import inmobirewarded.InMobiRewardedProvider
import miterix.MiterixAdapter
import inneractiveinterstitial.MiterixInterstitialProvider
import inneractiverewarded.MiterixRewardedProvider
import interstitial.InterstitialCloseButtonWatcher
import interstitial.InterstitialController
import interstitial.InterstitialStateHolder
import interstitialchecks.InterstitialConnectionChecker
import interstitialchecks.InterstitialDeviceChecker
import interstitialchecks.InterstitialShowChecker
import interstitialcore.InterstitialControllerDependencies
import interstitialcore.InterstitialLoadStateProvider
import interstitiallog.InterstitialLog
import interstitiallogger.InterstitialLogger
import interstitialmediator.InterstitialAdapterSet
import interstitialmediator.InterstitialMediator
import interstitialpostbid.InterstitialDalvaVelManager
import interstitialpostbid.InterstitialDalvaVelProviders
import interstitialpromo.InterstitialPromoController
import interstitialpromo.InterstitialPromoRule
import interstitialrules.InterstitialDelayRule
import interstitialrules.InterstitialSessionRule
import interstitialstate.InterstitialInfoLogger
import interstitialstate.InterstitialShowTracker
import ironsource.IronSourceAdapter
import ironsource.IronSourceBidProvider
import ironsourcebid.IronSourceBidLoader
import ironsourceinterstitial.IronSourceInterstitialProvider
import ironsourcelisteners.IronSourceListeners
import ironsourcerewarded.IronSourceRewardedProvider
import limits.AdLimitsTracker
import limitslog.LimitsLogger
import adslog.AdsLog
import mediationlog.MediationStartLogger
import nativeads.NativeAdsController
import networkregistry.AdNetworkRegistry
import promo.PromoComponent
import promo.PromoImpl
import promocontroller.PromoControllerInfo
import promoinfoprovider.PromoInfoProvider
import proxy.AdControllerInfoProxy
import pubnative.PubnativeAdapter
import pubnativeinterstitial.PubnativeInterstitialProvider
import retry.EnabledState
import retry.RetryTimeout
import rewarded.RewardedController
import rewarded.RewardedStateHolder
import rewardedcore.RewardedControllerDependencies
import rewardedcore.RewardedLoadStateProvider
import rewardedlog.RewardedLog
import rewardedlogger.RewardedLogger
import rewardedmediator.RewardedAdapterSet
import rewardedmediator.RewardedMediator
import rewardedpostbid.RewardedDalvaVelManager
import rewardedpostbid.RewardedDalvaVelProviders
import rewardedpromo.RewardedPromoController
import rewardedpromo.RewardedPromoRule
import rewardedstate.RewardedShowTracker
import coroutines.AdsScope
import screenstate.ScreenStateTracker
import state.ConfigUpdateState
import unity.UnityAdapter
import unityinterstitial.UnityInterstitialProvider
import unityrewarded.UnityRewardedProvider
import utils.DeviceUtils

import kotlin.jvm.internal.r0_2

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import us.h0_2

/**
 * All wiring happens in init, and the class has no methods, so constructing it is the only call
 * needed. Each entry of adControllerInfoProviderProxy is handed its controller once that
 * controller is built. The ?. lookups skip any AdType missing from the map, so only keys already
 * present receive a controller. configManager is read only near the end of init, to observe config
 * updates.
 */
class AdsComponentHolder(
    di: AdsDependencies,
    configManager: ConfigManager,
    adsConfig: AdsConfig,
    adControllerInfoProviderProxy: LinkedHashMap<AdType, AdControllerInfoProxy>,
) {

    /**
     * Assigned before the three ad format sections because the banner, interstitial and rewarded
     * loggers all read its commonInfoProvider. Kotlin rejects reading a val before it is assigned,
     * so this assignment cannot move below those sections.
     */
    val adsAnalyticsController: AdsAnalyticsControllerImpl

    val nativeAdsController: NativeAdsController

    val bannerController: BannerController

    val interstitialController: InterstitialController

    val rewardedController: RewardedController

    /**
     * Built early from the interstitial close button config and also passed into
     * InterstitialControllerDependencies, so outside callers and the interstitial controller use
     * this one instance.
     */
    val interstitialCloseButtonWatcher: InterstitialCloseButtonWatcher

    /**
     * One instance with three uses: it receives each session event from the flow launched in init,
     * it sits in all three DalvaVel provider sets, and it is exposed here. It is separate from
     * di.priceCeilingProvider, which the controller dependencies receive instead.
     */
    val priceCeiling: PriceCeiling

    init {
        // Created first but consumed only at the end of init, where it is handed to
        // ConfigUpdateHandler.
        val configUpdateState = ConfigUpdateState()
        val mediatorNetwork = adsConfig.mediatorNetwork
        // Sets state on the global AdsLog from the configured mediator network before the rest of
        // init runs.
        AdsLog.setMediator(mediatorNetwork.adNetwork)
        val context: Context = di.application
        // Read once from the application context; the same list goes to NativeAdsController and
        // MediationStartLogger.
        val items = ContextListProvider(context).items
        val adConfigProvider = di.adConfigProvider
        priceCeiling = PriceCeiling(adsConfig, adConfigProvider)
        interstitialCloseButtonWatcher =
            InterstitialCloseButtonWatcher(adsConfig.interstitialConfig.closeButtonConfig)
        nativeAdsController = NativeAdsController(adsConfig.nativeAdsConfig, items)
        val mediationEventBus = di.mediationEventBus
        MediationStartLogger(mediationEventBus, mediatorNetwork, items)

        // Receives the interstitial controller's bid events once it is created
        val interstitialBidRelay = ObservableRelay<Any>()
        val dispatcherFactory = di.dispatcherFactory
        // The same holder is given to AdStateUpdater on the next lines and later to
        // InterstitialControllerDependencies, so both work on one instance. The banner and
        // rewarded dependencies do not receive it.
        val adStateHolder = AdStateHolder()
        // errorHandler and completeAction are passed as the last two arguments of each of the
        // three .s calls in this init.
        val errorHandler = ns.a_2.e
        val completeAction = ns.a_2.c
        us.k_2(interstitialBidRelay, AdEventMapper)
            .s(AdStateUpdater(adStateHolder, dispatcherFactory), errorHandler, completeAction)

        // Receives the impression events of all ad controllers for analytics
        val analyticsRelay = ObservableRelay<Any>()
        val analyticsConfig = adsConfig.analyticsConfig
        val sessionTracker = di.sessionTracker
        val consentStorage = di.consentStorage
        val connectionManager = di.connectionManager
        val sessionEventsTracker =
            AnalyticsSessionTracker(consentStorage, sessionTracker, EventCounter(), adConfigProvider)
        val impressionAnalytics = ImpressionAnalytics(
            adConfigProvider,
            sessionTracker,
            analyticsRelay,
            DeviceUtils.isTablet(context),
            dispatcherFactory,
            AnalyticsHelper()
        )
        val revenueAnalytics = RevenueAnalytics(
            analyticsConfig.eventsThreshold,
            analyticsRelay,
            adConfigProvider,
            RevenueCalculator(),
            DeviceUtils.isTablet(context)
        )
        // A global assignment, so it holds for every user of AdNetworkRegistry in the process, and
        // a second holder would overwrite it.
        AdNetworkRegistry.enabledNetworks = analyticsConfig.enabledNetworks
        val connectionInfoProvider = ConnectionInfoProvider(connectionManager)
        val resources = context.resources
        val screenInfoProvider = ScreenInfoProvider(resources)
        val mediationInfoProvider = MediationInfoProvider()
        // Subscribed before CommonInfoProvider is built, so mediationInfoProvider is already
        // receiving mediation events when the analytics components start using it.
        mediationEventBus.observeEvents()
            .s(mediationInfoProvider::onEvent, errorHandler, completeAction)
        val commonInfoProvider =
            CommonInfoProvider(mediatorNetwork, connectionInfoProvider, screenInfoProvider, mediationInfoProvider)
        // At this point the analyticsRelay inside ImpressionAnalytics and RevenueAnalytics has no
        // sources. The three controllers' impression streams are attached only at the end of init,
        // once every controller exists.
        adsAnalyticsController = AdsAnalyticsControllerImpl(
            AnalyticsComponents(
                sessionEventsTracker,
                impressionAnalytics,
                revenueAnalytics,
                commonInfoProvider,
                analyticsConfig
            )
        )

        val activityTracker = di.activityTracker
        val adapterDependencies = AdapterDependencies(context, activityTracker, mediationEventBus, dispatcherFactory)
        val bidCounter = BidCounter()
        // Set to 1 before the same counter object is handed to BidRequestFactory, BannerLogger and
        // BannerBidProvider, so all three start from that value.
        bidCounter.count = 1
        // Both IronSource demand-only listeners are registered on the SDK once, before any
        // IronSource adapter or bid loader is built.
        IronSource.setISDemandOnlyInterstitialListener(IronSourceListeners.interstitialListener)
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceListeners.rewardedListener)
        val bidConfig = adsConfig.bidConfig
        // bidProvider is shared. It goes to BannerBidProvider, all three DalvaVel provider sets,
        // the interstitial and rewarded dependencies, and ConfigUpdateHandler.
        // ironSourceBidProvider and extraBidProvider also feed all three provider sets, and
        // ironSourceBidProvider reaches ConfigUpdateHandler as well.
        val bidProvider = BidProvider(bidConfig, BidRequestFactory(bidCounter), adapterDependencies)
        val ironSourceBidConfig = adsConfig.ironSourceBidConfig
        val ironSourceBidProvider =
            IronSourceBidProvider(IronSourceBidLoader(), ironSourceBidConfig, adapterDependencies)
        val extraBidProvider = ExtraBidProvider(adsConfig.extraBidConfig, adapterDependencies)

        val adMobConfig = adsConfig.adMobConfig
        val adMobNetwork = AdNetwork.ADMOB
        // Each network adapter below is built from its AdNetwork value and config, then given that
        // config through updateConfig. The eight adapter instances are reused by the banner
        // adapter lists, the interstitial and rewarded provider wrappers, and ConfigUpdateHandler,
        // so a config update reaches every format through one object.
        val adMobAdapter = AdMobAdapter(adMobNetwork, adMobConfig, adapterDependencies)
        adMobAdapter.updateConfig(adMobConfig)
        val adMobInit = qs.c { AdsLog.logInit(adMobNetwork) }
        adMobInit.b(ps.f(AdMobInitCallback()))
        adMobAdapter.updateConfig(adMobConfig)

        val unityConfig = adsConfig.unityConfig
        val unityAdapter = UnityAdapter(AdNetwork.UNITY, unityConfig, adapterDependencies)
        unityAdapter.updateConfig(unityConfig)

        val bidMachineConfig = adsConfig.bidMachineConfig
        val bidMachineAdapter = BidMachineAdapter(AdNetwork.BIDMACHINE, bidMachineConfig, adapterDependencies)
        bidMachineAdapter.updateConfig(bidMachineConfig)

        val miterixConfig = adsConfig.miterixConfig
        val miterixAdapter = MiterixAdapter(AdNetwork.MITERIX, miterixConfig, adapterDependencies)
        miterixAdapter.updateConfig(miterixConfig)

        val ironSourceConfig = adsConfig.ironSourceConfig
        val ironSourceAdapter = IronSourceAdapter(AdNetwork.IRONSOURCE, ironSourceConfig, adapterDependencies)
        ironSourceAdapter.updateConfig(ironSourceConfig)

        val inMobiConfig = adsConfig.inMobiConfig
        val inMobiAdapter = InMobiAdapter(AdNetwork.INMOBI, inMobiConfig, adapterDependencies)
        inMobiAdapter.updateConfig(inMobiConfig)

        val pubnativeConfig = adsConfig.pubnativeConfig
        val pubnativeAdapter = PubnativeAdapter(AdNetwork.PUBNATIVE, pubnativeConfig, adapterDependencies)
        pubnativeAdapter.updateConfig(pubnativeConfig)

        val googleAdManagerConfig = adsConfig.googleAdManagerConfig
        val googleAdManagerAdapter =
            GoogleAdManagerAdapter(AdNetwork.GOOGLE_AD_MANAGER, googleAdManagerConfig, adapterDependencies)
        googleAdManagerAdapter.updateConfig(googleAdManagerConfig)

        // screenStateTracker is shared by the banner, interstitial and rewarded show trackers.
        // bidCache is shared only by the interstitial and rewarded DalvaVel provider sets.
        val screenStateTracker = ScreenStateTracker()
        val bidCache = BidCache()
        val sessionRelayTracker = di.sessionRelayTracker
        // launchIn starts collecting in AdsScope.instance and returns without waiting.
        // priceCeiling.onSessionEvent then runs for each session event for as long as that scope
        // is active.
        SessionEventFlow(sessionRelayTracker.asFlow())
            .onEach { priceCeiling.onSessionEvent(it) }
            .launchIn(AdsScope.instance)

        // Banner
        val bannerCommonInfo = adsAnalyticsController.commonInfoProvider
        val bannerConfig = adsConfig.bannerConfig
        val adTimerProvider = di.adTimerProvider
        val priceCeilingProvider = di.priceCeilingProvider
        val bannerLog = BannerLog
        // Each format gets its own AdLimitsTracker from that format's limits config and settings,
        // while all three share sessionRelayTracker. Interstitial and rewarded also wrap theirs in
        // a LimitsLogger; banner does not.
        val bannerLimitsTracker = AdLimitsTracker(
            bannerConfig.dalvaVelConfig.limitsConfig,
            sessionRelayTracker,
            adConfigProvider.bannerSettings,
            bannerLog
        )
        val bannerLogger = BannerLogger(adConfigProvider, dispatcherFactory, bannerCommonInfo, bidCounter)
        val bannerShowTracker = BannerShowTracker(screenStateTracker, bannerLogger)
        val bannerResources = context.resources
        val bannerContextHolder = BannerContextHolder()
        // Must be set before BannerSizeResolver receives the holder below. The holder carries the
        // Application, not an activity.
        bannerContextHolder.context = context
        val bannerSizeResolver = BannerSizeResolver(bannerConfig, bannerResources, bannerContextHolder)
        val bannerRefreshLogger = BannerRefreshLogger(dispatcherFactory)
        // Breaks a construction cycle. BannerController needs bannerBidProvider through its
        // dependencies, adapter manager and mediator, while bannerBidProvider needs the
        // controller's bid events. The relay is passed in empty here and gets banner.bidEvents as
        // its source right after the controller is built.
        val bannerBidRelay = ObservableRelay<Any>()
        val bannerBidProvider = BannerBidProvider(
            bidCounter,
            adConfigProvider,
            dispatcherFactory,
            bannerShowTracker,
            bidProvider,
            bannerBidRelay,
            adTimerProvider
        )
        val bannerMediator = BannerMediator(bannerLogger, bannerSizeResolver, bannerBidProvider)
        val bannerRetryTimeout = RetryTimeout(bannerConfig.retryTimeouts, connectionManager, adTimerProvider)
        val bannerStateHolder = BannerStateHolder()
        // Unlike the interstitial and rewarded versions, the banner provider set takes
        // bannerMediator as its first entry and has no bidCache.
        val bannerDalvaVelManager = BannerDalvaVelManager(
            bannerConfig.dalvaVelConfig,
            BannerDalvaVelProviders(bannerMediator, bidProvider, ironSourceBidProvider, extraBidProvider, priceCeiling)
        )
        val bannerAdUnitLogger = AdUnitLogger(AdUnitType.BANNER, dispatcherFactory)
        val bannerMediatorConfig = bannerConfig.mediatorConfig
        val bannerAdapters = r0_2.d(
            bannerMediator,
            adMobAdapter,
            bidMachineAdapter,
            inMobiAdapter,
            pubnativeAdapter,
            googleAdManagerAdapter,
            miterixAdapter,
            unityAdapter,
            ironSourceAdapter
        )
        // This load manager goes to BannerLoadController and BannerControllerDependencies. The
        // preload manager below goes to BannerPreloadController and also to the dependencies, so
        // the controller holds both.
        val bannerAdapterManager = AdapterManager(bannerAdUnitLogger, bannerAdapters, bannerMediatorConfig)
        val bannerDalvaVelFactory = BannerDalvaVelFactory()
        val bannerPreloadMediatorConfig = bannerConfig.mediatorConfig
        // Same adapters, in the same order, with the same mediatorConfig as the load list above.
        // This manager differs only in taking bannerDalvaVelFactory where the load manager takes
        // bannerAdUnitLogger.
        val bannerPreloadAdapters = r0_2.d(
            bannerMediator,
            adMobAdapter,
            bidMachineAdapter,
            inMobiAdapter,
            pubnativeAdapter,
            googleAdManagerAdapter,
            miterixAdapter,
            unityAdapter,
            ironSourceAdapter
        )
        val bannerPreloadAdapterManager =
            AdapterManager(bannerDalvaVelFactory, bannerPreloadAdapters, bannerPreloadMediatorConfig)
        val bannerLoadController = BannerLoadController(
            dispatcherFactory,
            adConfigProvider,
            bannerConfig,
            bannerDalvaVelManager,
            bannerAdapterManager,
            bannerShowTracker,
            bannerSizeResolver,
            bannerRefreshLogger,
            bannerLimitsTracker,
            bannerStateHolder
        )
        // Takes the preload adapter manager. Unlike BannerLoadController, it gets no DalvaVel
        // manager, refresh logger or state holder. Both controllers share bannerShowTracker,
        // bannerSizeResolver and bannerLimitsTracker.
        val bannerPreloadController = BannerPreloadController(
            dispatcherFactory,
            adConfigProvider,
            bannerConfig,
            bannerPreloadAdapterManager,
            bannerShowTracker,
            bannerSizeResolver,
            bannerLimitsTracker
        )
        // Each format builds its own EnabledState from its config flag and its own log object.
        val bannerEnabledState = EnabledState(bannerConfig.isEnabled, bannerLog)
        val bannerDependencies = BannerControllerDependencies(
            adTimerProvider,
            bannerConfig,
            activityTracker,
            sessionTracker,
            connectionManager,
            bannerDalvaVelManager,
            bannerAdapterManager,
            bannerPreloadAdapterManager,
            bannerShowTracker,
            bannerRetryTimeout,
            bannerEnabledState,
            priceCeilingProvider,
            bannerSizeResolver,
            bannerLoadController,
            bannerPreloadController,
            bannerRefreshLogger,
            bannerLimitsTracker,
            bannerStateHolder
        )
        val banner = BannerController(bannerDependencies)
        // Must follow construction: the relay handed to bannerBidProvider has no source until this
        // call.
        bannerBidRelay.setSource(banner.bidEvents)
        bannerController = banner
        adControllerInfoProviderProxy[AdType.BANNER]?.setController(bannerController)

        // Interstitial
        val interstitialCommonInfo = adsAnalyticsController.commonInfoProvider
        val interstitialConfig = adsConfig.interstitialConfig
        val deviceInfoProvider = di.deviceInfoProvider
        val sessionSettingsProvider = di.sessionSettingsProvider
        val userIdProvider = di.userIdProvider
        val interstitialLog = InterstitialLog
        val interstitialLimitsTracker = AdLimitsTracker(
            interstitialConfig.dalvaVelConfig.limitsConfig,
            sessionRelayTracker,
            adConfigProvider.interstitialSettings,
            interstitialLog
        )
        val interstitialLogger = InterstitialLogger(adConfigProvider, dispatcherFactory, interstitialCommonInfo)
        // One load state provider feeds both the interstitial DalvaVel provider set and
        // InterstitialAdapterSet. interstitialLogger is the same instance that later reaches
        // InterstitialShowTracker.
        val interstitialLoadStateProvider = InterstitialLoadStateProvider(
            connectionManager,
            activityTracker,
            sessionTracker,
            adTimerProvider,
            interstitialLogger
        )
        val interstitialDalvaVelManager = InterstitialDalvaVelManager(
            interstitialConfig.dalvaVelConfig,
            InterstitialDalvaVelProviders(
                interstitialLoadStateProvider,
                bidProvider,
                ironSourceBidProvider,
                extraBidProvider,
                priceCeiling,
                bidCache
            )
        )
        val interstitialAdUnitType = AdUnitType.INTERSTITIAL
        val interstitialAdUnitLogger = AdUnitLogger(interstitialAdUnitType, dispatcherFactory)
        val interstitialMediatorConfig = interstitialConfig.mediatorConfig
        // Wraps each shared network adapter in an interstitial-specific provider, eight in all,
        // with the load state provider passed first.
        val interstitialAdapters = InterstitialAdapterSet(
            interstitialLoadStateProvider,
            AdMobInterstitialProvider(adMobAdapter),
            BidMachineInterstitialProvider(bidMachineAdapter),
            MiterixInterstitialProvider(miterixAdapter),
            UnityInterstitialProvider(unityAdapter),
            IronSourceInterstitialProvider(ironSourceAdapter),
            InMobiInterstitialProvider(inMobiAdapter),
            PubnativeInterstitialProvider(pubnativeAdapter),
            GoogleAdManagerInterstitialProvider(googleAdManagerAdapter)
        )
        val interstitialMediator = InterstitialMediator(
            interstitialAdUnitType,
            interstitialAdUnitLogger,
            interstitialAdapters,
            interstitialMediatorConfig
        )
        // promoHolder.get() is called separately for the interstitial, rewarded and PROMO_MAIN
        // wiring. Each PromoInfoProvider built from it is a distinct instance.
        val promoHolder = PromoComponent.holder
        val interstitialPromoController = InterstitialPromoController(
            interstitialConfig.showConfig,
            InterstitialPromoRule(PromoInfoProvider(promoHolder.get(), dispatcherFactory, sessionTracker)),
            sessionTracker,
            adConfigProvider
        )
        val connectivityObserver = ConnectivityObserver(connectionManager)
        val deviceStateProvider = DeviceStateProvider(context, userIdProvider, sessionTracker)
        // InterstitialDeviceChecker and InterstitialConnectionChecker share one
        // deviceStateProvider. InterstitialInfoLogger reads the same commonInfoProvider as the
        // format loggers.
        val interstitialShowChecker = InterstitialShowChecker(
            context,
            sessionSettingsProvider,
            userIdProvider,
            connectivityObserver,
            InterstitialDeviceChecker(deviceStateProvider),
            InterstitialConnectionChecker(deviceStateProvider, connectionManager),
            InterstitialInfoLogger(interstitialCommonInfo)
        )
        val interstitialEnabledState = EnabledState(interstitialConfig.isEnabled, interstitialLog)
        val interstitialLimitsLogger = LimitsLogger(interstitialLog, interstitialLimitsTracker)
        val interstitialRetryTimeout =
            RetryTimeout(interstitialConfig.retryTimeouts, connectionManager, adTimerProvider)
        val interstitialShowTracker = InterstitialShowTracker(screenStateTracker, interstitialLogger)
        val interstitialStateHolder = InterstitialStateHolder()
        // The delay rule and the session-start rule both read deviceInfoProvider, and only the
        // session rule also reads sessionTracker. Neither rule has a rewarded counterpart.
        val interstitialDelayRule = InterstitialDelayRule(interstitialConfig.delayConfig, deviceInfoProvider)
        val interstitialSessionRule =
            InterstitialSessionRule(interstitialConfig.sessionStartDelay, deviceInfoProvider, sessionTracker)
        // Compared with RewardedControllerDependencies, this adds adStateHolder, the delay and
        // session rules, the show checker, and the close button watcher exposed by the holder.
        val interstitialDependencies = InterstitialControllerDependencies(
            interstitialEnabledState,
            interstitialLimitsLogger,
            interstitialRetryTimeout,
            interstitialConfig,
            interstitialDalvaVelManager,
            interstitialMediator,
            interstitialPromoController,
            interstitialShowTracker,
            adStateHolder,
            interstitialStateHolder,
            dispatcherFactory,
            adTimerProvider,
            activityTracker,
            connectionManager,
            adConfigProvider,
            priceCeilingProvider,
            interstitialDelayRule,
            interstitialSessionRule,
            interstitialShowChecker,
            interstitialCloseButtonWatcher,
            interstitialLimitsTracker,
            bidProvider
        )
        interstitialController = InterstitialController(interstitialDependencies)
        adControllerInfoProviderProxy[AdType.INTERSTITIAL]?.setController(interstitialController)

        // Rewarded
        val rewardedCommonInfo = adsAnalyticsController.commonInfoProvider
        val rewardedConfig = adsConfig.rewardedConfig
        val rewardedLog = RewardedLog
        val rewardedLimitsTracker = AdLimitsTracker(
            rewardedConfig.dalvaVelConfig.limitsConfig,
            sessionRelayTracker,
            adConfigProvider.rewardedSettings,
            rewardedLog
        )
        val rewardedLogger = RewardedLogger(adConfigProvider, dispatcherFactory, rewardedCommonInfo)
        val rewardedLoadStateProvider = RewardedLoadStateProvider(
            connectionManager,
            activityTracker,
            sessionTracker,
            adTimerProvider,
            rewardedLogger
        )
        val rewardedDalvaVelManager = RewardedDalvaVelManager(
            rewardedConfig.dalvaVelConfig,
            RewardedDalvaVelProviders(
                rewardedLoadStateProvider,
                bidProvider,
                ironSourceBidProvider,
                extraBidProvider,
                priceCeiling,
                bidCache
            )
        )
        val rewardedAdUnitType = AdUnitType.REWARDED
        val rewardedAdUnitLogger = AdUnitLogger(rewardedAdUnitType, dispatcherFactory)
        val rewardedMediatorConfig = rewardedConfig.mediatorConfig
        // Seven providers with no Pubnative entry, so pubnativeAdapter serves banner and
        // interstitial but not rewarded. Miterix comes last here, while it is third in the
        // interstitial set.
        val rewardedAdapters = RewardedAdapterSet(
            rewardedLoadStateProvider,
            AdMobRewardedProvider(adMobAdapter),
            BidMachineRewardedProvider(bidMachineAdapter),
            UnityRewardedProvider(unityAdapter),
            IronSourceRewardedProvider(ironSourceAdapter),
            InMobiRewardedProvider(inMobiAdapter),
            GoogleAdManagerRewardedProvider(googleAdManagerAdapter),
            MiterixRewardedProvider(miterixAdapter)
        )
        val rewardedMediator = RewardedMediator(
            rewardedAdUnitType,
            rewardedAdUnitLogger,
            rewardedAdapters,
            rewardedMediatorConfig
        )
        // Gets its own PromoInfoProvider rather than the interstitial one. Unlike
        // InterstitialPromoController, it takes no show config, session tracker or settings.
        val rewardedPromoController = RewardedPromoController(
            RewardedPromoRule(PromoInfoProvider(promoHolder.get(), dispatcherFactory, sessionTracker))
        )
        val rewardedEnabledState = EnabledState(rewardedConfig.isEnabled, rewardedLog)
        val rewardedLimitsLogger = LimitsLogger(rewardedLog, rewardedLimitsTracker)
        val rewardedRetryTimeout = RetryTimeout(rewardedConfig.retryTimeouts, connectionManager, adTimerProvider)
        val rewardedShowTracker = RewardedShowTracker(rewardedLogger, screenStateTracker)
        val rewardedStateHolder = RewardedStateHolder()
        val rewardedDependencies = RewardedControllerDependencies(
            rewardedEnabledState,
            rewardedLimitsLogger,
            rewardedRetryTimeout,
            rewardedConfig,
            rewardedDalvaVelManager,
            rewardedMediator,
            rewardedPromoController,
            rewardedShowTracker,
            rewardedStateHolder,
            connectionManager,
            dispatcherFactory,
            activityTracker,
            adTimerProvider,
            priceCeilingProvider,
            adConfigProvider,
            rewardedLimitsTracker,
            bidProvider
        )
        rewardedController = RewardedController(rewardedDependencies)
        adControllerInfoProviderProxy[AdType.REWARDED]?.setController(rewardedController)

        // The as cast throws ClassCastException when promoHolder.get() returns something other
        // than PromoImpl. As with the other entries, nothing happens if PROMO_MAIN is absent from
        // the map.
        adControllerInfoProviderProxy[AdType.PROMO_MAIN]?.setController(
            PromoControllerInfo(promoHolder.get() as PromoImpl)
        )

        SessionActivityObserver(activityTracker, sessionTracker)

        // Applies config updates to the bid providers and network adapters on the main thread
        val adsConfigUpdater = AdsConfigUpdater(adsConfig)
        val configUpdates = configManager.source.observeConfig()
        val mainThreadConfigUpdates = h0_2(configUpdates, adsConfig::merge).o(`is`.a_2.a())
        // ConfigUpdateHandler receives the holder itself and the very instances built above: the
        // two bid providers and the eight network adapters. adsConfig::merge and
        // adsConfigUpdater::update are both bound to the adsConfig that built every component.
        us.k_2(mainThreadConfigUpdates, adsConfigUpdater::update)
            .s(
                ConfigUpdateHandler(
                    configUpdateState,
                    this,
                    bidProvider,
                    ironSourceBidProvider,
                    adMobAdapter,
                    bidMachineAdapter,
                    miterixAdapter,
                    unityAdapter,
                    ironSourceAdapter,
                    inMobiAdapter,
                    pubnativeAdapter,
                    googleAdManagerAdapter
                ),
                errorHandler,
                completeAction
            )

        // Placed after all three controllers exist. interstitialBidRelay has been subscribed
        // through AdStateUpdater since the top of init and only gets its source now.
        interstitialBidRelay.setSource(interstitialController.info.bidEvents)
        val impressionSources = arrayOf(
            bannerController.impressionEvents,
            interstitialController.impressionEvents,
            rewardedController.impressionEvents
        )
        // Clearing first leaves the relay with only the banner, interstitial and rewarded
        // impression streams added below.
        analyticsRelay.sources.clear()
        for (source in impressionSources) {
            analyticsRelay.addSource(source)
        }
    }
}
