/*
 * Converts an optional remote ConfigDto into one AdsConfigImpl describing the whole ads setup. map
 * first picks a single mediation SDK from the networks named by the banner, interstitial and
 * rewarded sections, then builds that mediator's settings. Each ad-type section is then read by
 * its own private parse method, backed by the mapper objects held in the fields. The resulting
 * per-network configs are keyed by network value and passed on to the load-timing, bid and
 * waterfall mappers. Call order matters: mediator selection comes before the interstitial and
 * app-open parsing, and the keyed map is built before the three mappers that read it.
 */
package app.ads.filter

import auction.AuctionConfig as FloorConfig
import adsconfig.MediatorNetworkConfig as MediatorConfig
import ads.network.AdNetworkRule as NetworkConfig
import ads.config.AmazonConfig as AdRevenueConfig
import adrevenuemapper.AdRevenueConfigMapper
import adsconfig.AdsConfig
import adsconfig.AdsConfigImpl
import adsconfig.AdsAnalyticsConfig
import adslog.AdsLog
import app.solrorel.DalvaVelConfig as AppOpenPartConfig
import ads.config.AdMobConfig as BannerConfig
import bannermapper.BannerConfigMapper
import brivitra.AdMobDalvaVelBannerNativeConfigImpl
import bannerpostbid.BannerProviderType
import bid.BidAdUnitConfig
import bid.BidBannerConfig
import bid.BidFullscreenLoadingConfig
import bid.DisabledFullscreenMediator
import bid.FullscreenMediator
import bidding.BidModule
import bidparts.BidBannerPartMapper
import bidparts.BidInterstitialPartMapper
import bidparts.BidRewardedPartMapper
import com.lorrafen.ads.AdNetwork
import config2.ConfigMapper
import config.util.ConfigValues as BooleanUtils
import config.dto.AdsConfigDto
import config.dto.ConfigDto
import app.floor.FloorResolver
import floorprice.AdaptiveFloorPriceConfig
import floorpricemapper.FloorPriceConfigMapper
import fullscreenmapper.BidConfigMapper
import fullscreenmapper.LoadTimingConfigMapper
import fullscreenmapper.LoadTimingDefaults
import fullscreenmapper.StepComparator
import fullscreenmapper.WaterfallConfigMapper
import fullscreenmapper.WaterfallDefaults
import ads.config.IronSourceConfig as AppOpenConfig
import googleads.BaseGoogleMobileAdsConfig
import googleads.DisabledGoogleMobileAdsConfig
import googleads.GoogleMobileAdsConfig
import googleadsmapper.AppOpenConfigMapper
import googleadsmapper.GoogleMobileAdsConfigMapper
import googleparts.GoogleBannerPartMapper
import googleparts.GoogleInterstitialPartMapper
import googleparts.GoogleRewardedPartMapper
import headerbidding.HeaderBiddingConfig
import headerbiddingmapper.HeaderBiddingConfigMapper
import ads.config.UnityConfig as InterstitialConfig
import interstitialmapper.AdPartMapper
import interstitialmapper.InterstitialConfigMapper
import app.banner.Position as InsertMode
import app.banner.BannerConfigImpl as LoadTimingConfig
import app.banner.GoogleCcProtectConfig as QueueConfig
import ads.mediation.config.BannerMediatorConfigImpl
import mediatormapper.MediatorMappers
import ads.config.PubnativeConfig as MrecConfig
import mrecmapper.MrecConfigMapper
import app.bidding2.BidMachineConfigImpl as NativeConfig
import nativemapper.NativeConfigMapper
import ads.core.AdFormat
import ads.core.NetworkSdk
import dalvavel.DisabledDalvaVelConfig
import dalvavel.EmptyDalvaVelSettings
import dalvavel.DalvaVelConfig
import dalvavel.DalvaVelConfigImpl
import ads.config.GoogleAdManagerConfig as RewardedConfig
import rewardedmapper.RewardedConfigMapper
import app.bidding.inmobi.InMobiConfigImpl as SplashConfig
import splashmapper.SplashConfigMapper
import text.StringExt
import ads.config.MiterixConfigImpl as VideoConfig
import videomapper.VideoConfigMapper
import app.ads.rewarded.RewardedConfigImpl as WaterfallConfig
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Holds no state besides the mapper instances below, so one instance can map any number of
 * ConfigDto objects.
 */
internal class MediationConfigMapper : ConfigMapper<AdsConfig> {

    /**
     * Sub-mappers created once per instance and reused by every map call; each parse method reads
     * only the ones for its own section.
     */
    val fullscreenParser = BidModule()
    val mediatorParser = GoogleMobileAdsConfigMapper()
    val bannerParser = BannerConfigMapper()
    val interstitialFactory = InterstitialConfigMapper()
    val nativeParser = NativeConfigMapper()
    val videoParser = VideoConfigMapper()
    val appOpenParser = AppOpenConfigMapper()
    val splashParser = SplashConfigMapper()
    val mrecParser = MrecConfigMapper()
    val rewardedParser = RewardedConfigMapper()
    val adRevenueParser = AdRevenueConfigMapper()
    val loadTimingParser = LoadTimingConfigMapper()
    val bidParser = BidConfigMapper()
    val waterfallParser = WaterfallConfigMapper()
    val headerBiddingParser = HeaderBiddingConfigMapper()
    val floorPriceParser = FloorPriceConfigMapper()

    /**
     * Mediator used whenever the named networks are zero, more than one, or one that is not in the
     * allowed list built in map.
     */
    val defaultMediator: NetworkSdk = NetworkSdk.ApplovinMaxSdk.instance


    /**
     * A null config is mapped from an empty AdsConfigDto, so the result is always built, never
     * null; when ads are disabled every parse method below receives null and produces its own
     * fallback values.
     */
    override fun map(config: ConfigDto?): AdsConfigImpl {
        val configDto = config?.ads ?: AdsConfigDto()
        val onEnabled = BooleanUtils.toBoolean(true, configDto.enabled)
        // A disabled ads config is treated as missing from here on.
        val adsConfig = configDto.takeIf { onEnabled }
        // Collects the mediation network named by the banner, interstitial and rewarded sections.
        // Null and unrecognised values are dropped, and toSet collapses repeats, so the same network
        // named three times counts as one.
        val admobAdUnits = listOf(
            adsConfig?.banner?.mediation?.network,
            adsConfig?.interstitial?.mediation?.network,
            adsConfig?.rewarded?.mediation?.network,
        ).mapNotNull { it?.let { value -> AdNetwork.fromValue(value) } }.toSet()
        // Only these two SDKs can be selected; a named network is matched against each one's
        // adNetwork.
        val allowedMediators = listOf(NetworkSdk.ApplovinMaxSdk.instance, NetworkSdk.LevelPlaySdk.instance)


        // An empty set also takes the first branch. If no section names a network, the default
        // mediator is used and the same log line is written.
        val selectedMediator: NetworkSdk = when {
            admobAdUnits.size != 1 -> {
                if (AdsLog.isEnabled) {
                    AdsLog.logger.log(
                        Level.SEVERE,
                        "Different mediators for different ad types are not supported, fallback to defaultMediator = $defaultMediator"
                    )
                }
                defaultMediator
            }

            else -> {
                // single cannot throw here because the set holds exactly one element in this
                // branch.
                val value = admobAdUnits.single()
                // apply returns its receiver, so the null from firstOrNull still reaches the elvis
                // after the log, and an unsupported network ends as defaultMediator.
                allowedMediators.firstOrNull { mediator -> mediator.adNetwork == value }
                    .apply {
                        if (this == null && AdsLog.isEnabled) AdsLog.logger
                            .log(Level.SEVERE, "Mediator is not supported, fallback to defaultMediator = $defaultMediator")
                    } ?: defaultMediator
            }
        }

        // Declared without values and assigned in both branches of the when; a new branch must
        // assign all three or the code will not compile.
        val fullscreenMediator: FullscreenMediator
        val bidFullscreenSettings: BaseGoogleMobileAdsConfig
        val coreAppsFlyerConfig: MediatorConfig
        when (selectedMediator) {
            is NetworkSdk.ApplovinMaxSdk -> {
                // A null networks or max section makes units null, so every value below falls back
                // to an empty string, an empty map, 0 or 1800.
                val units = adsConfig?.networks?.max?.units

                val bannerAdUnit = units?.bannerAdUnit
                // Refresh is on only when it has a unit, a non-zero count and a non-zero interval.
                // For example, unit "x", count 3 and interval 0 leave refresh off, and a missing
                // count of 0 has the same effect.
                val refreshAdUnit = units?.bannerRefreshAdUnit ?: ""
                val refreshCount = units?.bannerRefreshCount ?: 0
                val refreshInterval = units?.bannerRefreshInterval ?: 1800L
                // The banner is enabled only by a non-empty unit id; an empty string is still
                // passed as the id when disabled.
                val bannerEnabled = StringExt.isNotNullOrEmpty(bannerAdUnit)
                val bannerConfig = BidBannerConfig(
                    bannerEnabled,
                    bannerAdUnit ?: "",
                    StringExt.isNotNullOrEmpty(refreshAdUnit) && refreshCount != 0 && refreshInterval != 0L,
                    refreshAdUnit,
                    refreshCount,
                    refreshInterval,
                    units?.bannerExtras ?: emptyMap(),
                )

                // Interstitial and rewarded follow the same rule: a non-empty unit id alone
                // enables the slot.
                val interstitialAdUnit = units?.interstitialAdUnit
                val interstitialEnabled = StringExt.isNotNullOrEmpty(interstitialAdUnit)
                val interstitialConfig = BidAdUnitConfig(
                    interstitialAdUnit ?: "",
                    units?.interstitialExtras ?: emptyMap(),
                    interstitialEnabled,
                )

                val rewardedAdUnit = units?.rewardedAdUnit
                val rewardedEnabled = StringExt.isNotNullOrEmpty(rewardedAdUnit)
                val rewardedConfig = BidAdUnitConfig(
                    rewardedAdUnit ?: "",
                    units?.rewardedExtras ?: emptyMap(),
                    rewardedEnabled,
                )

                // Both placement resolvers read the same adsConfig, which may be null when ads are
                // disabled.
                val placementConfig = fullscreenParser.primaryResolver.resolve(adsConfig)
                val secondaryPlacementConfig = fullscreenParser.secondaryResolver.resolve(adsConfig)
                // The fullscreen settings are enabled when any of the three unit ids is set,
                // independently of the max enabled flag passed further down.
                val fullscreenSettings = BidFullscreenLoadingConfig(
                    bannerEnabled || interstitialEnabled || rewardedEnabled,
                    bannerConfig,
                    interstitialConfig,
                    rewardedConfig,
                    units?.extras ?: emptyMap(),
                    units?.bannerNetworks.toAdNetworks(),
                    units?.interstitialNetworks.toAdNetworks(),
                    units?.rewardedNetworks.toAdNetworks(),
                    BooleanUtils.toBoolean(false, adsConfig?.networks?.max?.enabled),
                    placementConfig,
                    secondaryPlacementConfig,
                    BooleanUtils.toBoolean(true, units?.featureEnabled),
                )
                // Under this mediator the Google settings are a disabled object, so parseAppOpen
                // is not forced off by them. The same fullscreen object serves as both the
                // mediator config and the fullscreen mediator.
                bidFullscreenSettings = DisabledGoogleMobileAdsConfig()
                coreAppsFlyerConfig = fullscreenSettings
                fullscreenMediator = fullscreenSettings
            }

            is NetworkSdk.LevelPlaySdk -> {
                // A missing levelPlay section gives an empty appId, which keeps the resulting
                // config disabled whatever the part mappers return.
                val googleMobileAdsDto = adsConfig?.networks?.levelPlay
                val appId = googleMobileAdsDto?.appId ?: ""
                val mainConfig = mediatorParser.mainMapper.map(googleMobileAdsDto)
                val applovinConfig = mediatorParser.applovinMapper.map(googleMobileAdsDto)
                val firebaseConfig = mediatorParser.firebaseMapper.map(googleMobileAdsDto)
                // Enabled only with a non-empty appId and at least one enabled part.
                val googleMobileAdsConfig = GoogleMobileAdsConfig(
                    appId.isNotEmpty() && (mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled),
                    appId,
                    mainConfig,
                    applovinConfig,
                    firebaseConfig,
                )
                coreAppsFlyerConfig = googleMobileAdsConfig
                // This mediator has no fullscreen loader of its own; the Google config is also
                // passed to parseAppOpen, where an enabled one forces app open off.
                fullscreenMediator = DisabledFullscreenMediator()
                bidFullscreenSettings = googleMobileAdsConfig
            }
        }

        // The interstitial parser needs selectedMediator and the app-open parser needs
        // bidFullscreenSettings, so these calls must stay after the when above.
        val bannerConfig = parseBanner(adsConfig)
        val interstitialConfig = parseInterstitial(adsConfig, selectedMediator)
        val nativeConfig = parseNative(adsConfig)
        val videoConfig = parseVideo(adsConfig)
        val appOpenConfig = parseAppOpen(adsConfig, bidFullscreenSettings)
        val splashConfig = parseSplash(adsConfig)
        val mrecConfig = parseMrec(adsConfig)
        val rewardedConfig = parseRewarded(adsConfig)
        val adRevenueConfig = parseAdRevenue(adsConfig)
        // associateBy keeps the last config for a repeated network value. The added ADMOB_NATIVE
        // pair then replaces any entry under that key, so it always points to the banner config.
        val adTypeConfigs = listOf<NetworkConfig>(
            bannerConfig,
            interstitialConfig,
            nativeConfig,
            adRevenueConfig,
            videoConfig,
            appOpenConfig,
            splashConfig,
            mrecConfig,
            rewardedConfig,
        ).associateBy { it.adNetwork.value } + (AdNetwork.ADMOB_NATIVE.value to bannerConfig)

        // These three mappers look configs up in adTypeConfigs by network value and also get the
        // mediator config chosen above.
        val customFloorSettings = parseLoadTiming(adsConfig, adTypeConfigs, coreAppsFlyerConfig)
        val bidConfig = bidParser.map(adsConfig, adTypeConfigs, coreAppsFlyerConfig)
        val waterfallConfig = parseWaterfall(adsConfig, adTypeConfigs, coreAppsFlyerConfig)
        val headerBiddingConfig = parseHeaderBidding(adsConfig)
        val adaptiveFloorPriceConfig = parseFloorPrice(adsConfig)
        // Unrecognised analytics values map to AdNetwork.UNKNOWN and are then removed from the
        // set, so only known networks are reported; a missing list gives an empty set.
        return AdsConfigImpl(
            onEnabled, selectedMediator, fullscreenMediator, bidFullscreenSettings,
            bannerConfig, interstitialConfig, nativeConfig, videoConfig, appOpenConfig,
            splashConfig, mrecConfig, rewardedConfig, adRevenueConfig, customFloorSettings,
            bidConfig, waterfallConfig, headerBiddingConfig, adaptiveFloorPriceConfig,
            // The networks whose starts are reported (the analytics part's init_stat).
            AdsAnalyticsConfig(adsConfig?.analyticsConfig?.initStatisticsNetworks.orEmpty().map(AdNetwork::fromValue).toSet() - AdNetwork.UNKNOWN)
        )
    }

    /**
     * Builds the banner load-timing config from the banner section. It combines a mediator part, a
     * DalvaVel part, retry rules, steps, delays and queue settings.
     */
    private fun parseLoadTiming(
        adsConfig: AdsConfigDto?,
        adTypeConfigs: Map<String, NetworkConfig>,
        coreAppsFlyerConfig: MediatorConfig,
    ): LoadTimingConfig {
        val loadTiming = adsConfig?.banner
        val mediatorMapper = loadTimingParser.mediatorMapper
        // The mediator timeout is read in milliseconds; hasTimeout below is true only when the
        // coerced value is above zero.
        val timeout = BooleanUtils.coerceTime(mediatorMapper.getTimeout(adsConfig), TimeUnit.MILLISECONDS, 0L, 0L)
        val mediatorNetwork = coreAppsFlyerConfig.mediatorNetwork
        val mediatorEnabled = mediatorMapper.isEnabled(adsConfig, coreAppsFlyerConfig)
        val hasTimeout = timeout > 0L
        val mediationEnabled = BooleanUtils.toBoolean(false, adsConfig?.banner?.mediation?.adaptive)
        val settings = MediatorMappers.toSettings(mediatorMapper.getSettings(adsConfig))
        val mediatorConfig = BannerMediatorConfigImpl(
            mediatorEnabled, mediatorNetwork, timeout, hasTimeout, mediationEnabled, settings
        )
        // The retry config depends on whether the mapped mediator settings are enabled.
        val retryConfig = MediatorMappers.toRetryConfig(loadTiming?.retry, settings.isEnabled)

        // Steps are only used when they start at position 0, otherwise a single default step is used.
        val steps = loadTiming?.steps?.let { dtoSteps ->
            dtoSteps.map { LoadTimingConfigMapper.toStep(it) }
                .sortedWith(StepComparator())
                .takeIf { it.isNotEmpty() && it.first().switchBarrier == 0 }
                ?: listOf(LoadTimingConfigMapper.toStep(null))
        } ?: listOf(LoadTimingConfigMapper.toStep(null))
        // steps always holds at least one entry, the default step, so minOf cannot fail on an
        // empty list. The shortest show time is truncated to whole seconds; for example, 2500 ms
        // gives 2.
        val minDelaySeconds = TimeUnit.MILLISECONDS.toSeconds(steps.minOf { it.defaultTimeShowMillis }).toInt()

        val dalvaVelMapper = loadTimingParser.dalvaVelMapper
        val dalvaVelNetwork = mediatorConfig.getMediatorAdNetwork()
        // The DalvaVel part is built only when the mediator's network has it; otherwise a disabled
        // config with empty settings is used and none of the DalvaVel fields are read.
        val dalvaVelConfig: DalvaVelConfig = if (!dalvaVelNetwork.hasDalvaVel()) {
            DisabledDalvaVelConfig(EmptyDalvaVelSettings())
        } else {
            // minDelaySeconds - 1 is passed as an argument, so this value depends on the shortest
            // step's show time computed above.
            val attempts = BooleanUtils.coerceValue(
                adsConfig?.banner?.dalvaVel?.attempts, 0, false, minDelaySeconds - 1, 0
            )
            val enabled = dalvaVelMapper.isEnabled(adsConfig, adTypeConfigs)
            val auctionTimeout = dalvaVelMapper.getTimeout(adsConfig)
            val minPrice = dalvaVelMapper.getMinPrice(adsConfig)
            val maxPrice = dalvaVelMapper.getMaxPrice(adsConfig)
            val networkConfig = dalvaVelMapper.getNetworkConfig(adsConfig, dalvaVelNetwork)
            val dalvaVelEnabled = BooleanUtils.toBoolean(false, adsConfig?.banner?.dalvaVel?.enabled)
            val hasAttempts = attempts > 0
            // Whole seconds to milliseconds; for example, 3 becomes 3000, and hasAttempts is false
            // when attempts is 0.
            val attemptsMillis = TimeUnit.SECONDS.toMillis(attempts.toLong())
            val rate = BooleanUtils.coerceValue(adsConfig?.banner?.dalvaVel?.rate, 0.0, false, 1.0, 0.0)
            DalvaVelConfigImpl(
                enabled, auctionTimeout, minPrice, maxPrice, networkConfig,
                dalvaVelEnabled, hasAttempts, attemptsMillis, rate
            )
        }

        // Loading is enabled only if the section is enabled, the mediator or DalvaVel part is
        // enabled, and at least one placement remains.
        val anyEnabled = mediatorConfig.isEnabled || dalvaVelConfig.isEnabled
        // Blank placement names are dropped and duplicates collapse, so a list of only empty
        // strings disables the config on the next line.
        val placements = loadTiming?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        val enabled = BooleanUtils.toBoolean(true, loadTiming?.enabled) && anyEnabled && placements.isNotEmpty()
        // The configured delays are used only if the list is non-empty and every entry passes the
        // two-second check. A single failing entry replaces the whole list with
        // LoadTimingDefaults.delays. The result is in milliseconds; for example, [2, 5] becomes
        // [2000, 5000].
        val delays = (loadTiming?.delays?.takeIf { dtoDelays ->
            dtoDelays.isNotEmpty() && dtoDelays.all { BooleanUtils.isAtLeast(it, TimeUnit.SECONDS, 2L) }
        } ?: LoadTimingDefaults.delays).map { TimeUnit.SECONDS.toMillis(it) }
        val preloadEnabled = BooleanUtils.toBoolean(false, loadTiming?.preloadEnabled)
        // 200 is the fallback passed to orDefault for a missing request limit.
        val requestLimit = BooleanUtils.orDefault(loadTiming?.requestLimit, 200)
        val cacheEnabled = BooleanUtils.toBoolean(true, loadTiming?.cacheEnabled)
        // The timeout is coerced in seconds and then converted; a result of 10 becomes 10000 ms.
        val timeoutMillis = TimeUnit.SECONDS.toMillis(
            BooleanUtils.coerceTime(loadTiming?.timeout, TimeUnit.SECONDS, 1L, 10L)
        )
        val queueEnabled = BooleanUtils.toBoolean(false, loadTiming?.queue?.enabled)
        val modeValue = BooleanUtils.coerceValue(loadTiming?.queue?.mode, 1, false, 3, 1)
        // The mode number is matched against each InsertMode value, and END is used when none
        // matches.
        val mode = InsertMode.values().firstOrNull { it.value == modeValue } ?: InsertMode.END
        val queueSize = BooleanUtils.coerceValue(loadTiming?.queue?.size, 1, false, 50, 10)
        val queueConfig = QueueConfig(queueEnabled, mode, queueSize)
        return LoadTimingConfig(
            enabled, placements, preloadEnabled, delays, steps, mediatorConfig, dalvaVelConfig,
            requestLimit, cacheEnabled, timeoutMillis, retryConfig, queueConfig
        )
    }

    /**
     * Builds the waterfall config from the rewarded section, using the same placement, delay and
     * enable rules as parseLoadTiming but with WaterfallDefaults and no steps or queue.
     */
    private fun parseWaterfall(
        adsConfig: AdsConfigDto?,
        adTypeConfigs: Map<String, NetworkConfig>,
        coreAppsFlyerConfig: MediatorConfig,
    ): WaterfallConfig {
        val waterfall = adsConfig?.rewarded
        val mediatorConfig = waterfallParser.mediatorMapper.map(adsConfig, coreAppsFlyerConfig)
        // Retry follows whether the mediator's custom floors config is enabled, not the mediator
        // itself.
        val retryConfig = MediatorMappers.toRetryConfig(waterfall?.retry, mediatorConfig.getCustomFloorsConfig().isEnabled)
        // The DalvaVel part is mapped for the network of the mediator config just built, so it
        // must stay after that line.
        val dalvaVelConfig = waterfallParser.dalvaVelMapper.map(adsConfig, adTypeConfigs, mediatorConfig.getMediatorAdNetwork())
        val anyEnabled = mediatorConfig.isEnabled || dalvaVelConfig.isEnabled
        val placements = waterfall?.placements?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        val enabled = BooleanUtils.toBoolean(true, waterfall?.enabled) && placements.isNotEmpty() && anyEnabled
        val cacheEnabled = BooleanUtils.toBoolean(true, waterfall?.cacheEnabled)
        val delays = (waterfall?.delays?.takeIf { dtoDelays ->
            dtoDelays.isNotEmpty() && dtoDelays.all { BooleanUtils.isAtLeast(it, TimeUnit.SECONDS, 2L) }
        } ?: WaterfallDefaults.delays).mapTo(ArrayList()) { TimeUnit.SECONDS.toMillis(it) }
        val preloadEnabled = BooleanUtils.toBoolean(false, waterfall?.preloadEnabled)
        val requestLimit = BooleanUtils.orDefault(waterfall?.requestLimit, 200)
        return WaterfallConfig(
            enabled, cacheEnabled, delays, placements, preloadEnabled,
            mediatorConfig, dalvaVelConfig, requestLimit, retryConfig
        )
    }

    private fun parseHeaderBidding(adsConfig: AdsConfigDto?): HeaderBiddingConfig {
        val headerBidding = adsConfig?.headerBidding
        // The header-bidding timeout is coerced with 30 as its first and last arguments and null
        // in the upper position.
        val timeout = BooleanUtils.coerceValue(headerBidding?.timeout, 30, false, null, 30)
        return HeaderBiddingConfig(timeout, headerBidding?.networks.toAdNetworks())
    }

    private fun parseFloorPrice(adsConfig: AdsConfigDto?): AdaptiveFloorPriceConfig {
        // Keeps three states: 1 gives true, 0 gives false, and any other number or a missing value
        // gives null, so an unset flag stays distinct from an explicit off.
        val enabled = when (adsConfig?.floorPrice?.enabled) {
            1 -> true
            0 -> false
            else -> null
        }
        return AdaptiveFloorPriceConfig(enabled)
    }

    /**
     * Splash needs a non-empty inMobi key and at least one enabled part; the three part mappers
     * run even when the key is missing.
     */
    private fun parseSplash(adsConfig: AdsConfigDto?): SplashConfig {
        val splashKey = adsConfig?.networks?.inMobi?.key ?: ""
        val mainConfig = splashParser.mainMapper.map(adsConfig)
        val applovinConfig = splashParser.applovinMapper.map(adsConfig)
        val firebaseConfig = splashParser.firebaseMapper.map(adsConfig)
        val enabled = splashKey.isNotEmpty() && (
                mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
                )
        return SplashConfig(enabled, splashKey, mainConfig, applovinConfig, firebaseConfig)
    }

    /**
     * Only two parts here; enabled needs a non-empty pubNative key and either part enabled.
     */
    private fun parseMrec(adsConfig: AdsConfigDto?): MrecConfig {
        val mrecKey = adsConfig?.networks?.pubNative?.key ?: ""
        val mainConfig = mrecParser.mainMapper.map(adsConfig)
        val applovinConfig = mrecParser.applovinMapper.map(adsConfig)
        val enabled = mrecKey.isNotEmpty() &&
                (mainConfig.isEnabled || applovinConfig.isEnabled)
        return MrecConfig(
            enabled, mrecKey, mainConfig, applovinConfig
        )
    }

    /**
     * No key is required: any enabled part enables the rewarded config.
     */
    private fun parseRewarded(adsConfig: AdsConfigDto?): RewardedConfig {
        val mainConfig = rewardedParser.mainMapper.map(adsConfig)
        val applovinConfig = rewardedParser.applovinMapper.map(adsConfig)
        val firebaseConfig = rewardedParser.firebaseMapper.map(adsConfig)
        val enabled = mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
        return RewardedConfig(
            enabled, mainConfig, applovinConfig, firebaseConfig
        )
    }

    /**
     * Same rule as splash, using the amazon key.
     */
    private fun parseAdRevenue(adsConfig: AdsConfigDto?): AdRevenueConfig {
        val adRevenueKey = adsConfig?.networks?.amazon?.key ?: ""
        val mainConfig = adRevenueParser.mainMapper.map(adsConfig)
        val applovinConfig = adRevenueParser.applovinMapper.map(adsConfig)
        val firebaseConfig = adRevenueParser.firebaseMapper.map(adsConfig)
        val enabled = adRevenueKey.isNotEmpty() && (
                mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
                )
        return AdRevenueConfig(
            enabled, adRevenueKey, mainConfig, applovinConfig, firebaseConfig
        )
    }

    /**
     * Same rule as splash, using the miterix key.
     */
    private fun parseVideo(adsConfig: AdsConfigDto?): VideoConfig {
        val videoKey = adsConfig?.networks?.miterix?.key ?: ""
        val mainConfig = videoParser.mainMapper.map(adsConfig)
        val applovinConfig = videoParser.applovinMapper.map(adsConfig)
        val firebaseConfig = videoParser.firebaseMapper.map(adsConfig)
        val enabled = videoKey.isNotEmpty() && (
                mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
                )
        return VideoConfig(
            enabled, videoKey, mainConfig, applovinConfig, firebaseConfig
        )
    }

    /**
     * App open is turned off entirely when the Google config from map is enabled, which can happen
     * only under the LevelPlay branch.
     */
    private fun parseAppOpen(
        adsConfig: AdsConfigDto?,
        bidFullscreenSettings: BaseGoogleMobileAdsConfig,
    ): AppOpenConfig {
        val enabled = bidFullscreenSettings.isEnabled
        val appOpenKey = adsConfig?.networks?.ironSource?.key ?: ""
        when {
            // Disabled when there is no key or when Google Mobile Ads already mediates.
            appOpenKey.isEmpty() || enabled -> {
                // The off state uses three identical parts with a zero floor, an empty sorted map
                // and false, and the part mappers are not called; the key is still passed as read,
                // possibly empty.
                val mainConfig = AppOpenPartConfig(FloorConfig(0.0, 0), sortedMapOf(), false)
                val applovinConfig = AppOpenPartConfig(FloorConfig(0.0, 0), sortedMapOf(), false)
                val firebaseConfig = AppOpenPartConfig(FloorConfig(0.0, 0), sortedMapOf(), false)
                return AppOpenConfig(false, appOpenKey, mainConfig, applovinConfig, firebaseConfig)
            }

            else -> {
                // Here the key is non-empty, so enabled depends only on the three mapped parts.
                val mainConfig = appOpenParser.mainMapper.map(adsConfig)
                val applovinConfig = appOpenParser.applovinMapper.map(adsConfig)
                val firebaseConfig = appOpenParser.firebaseMapper.map(adsConfig)
                val networkEnabled = mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
                return AppOpenConfig(networkEnabled, appOpenKey, mainConfig, applovinConfig, firebaseConfig)
            }
        }
    }


    /**
     * Like rewarded, native has no key requirement; any enabled part enables it.
     */
    private fun parseNative(adsConfig: AdsConfigDto?): NativeConfig {
        val nativeConfig = nativeParser.mainMapper.map(adsConfig)
        val applovinConfig = nativeParser.applovinMapper.map(adsConfig)
        val firebaseConfig = nativeParser.firebaseMapper.map(adsConfig)
        val enabled = nativeConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
        return NativeConfig(
            enabled,
            nativeConfig,
            applovinConfig,
            firebaseConfig,
        )
    }

    /**
     * Builds the banner config from a main part, a DalvaVel native banner part, and two further
     * parts. It is enabled if any of the four is enabled.
     */
    private fun parseBanner(adsConfig: AdsConfigDto?): BannerConfig {
        val mrecForBanner = bannerParser.mainMapper.map(adsConfig)
        val dalvaVelMapper = bannerParser.dalvaVelMapper
        // The DalvaVel ad units are read once here, used to decide the enabled flag and stored in
        // the native banner part.
        val mrecUnitsHolder = dalvaVelMapper.getAdUnits(adsConfig).toDoubleKeyMap()
        val bannerKey = adsConfig?.networks?.adMob?.dalvaVel?.nativeType

        var bannerType: BannerProviderType? = null
        // Each provider type is matched to the string "icon" or "image" and compared with
        // nativeType. The when has no else, so adding a provider type requires a new string here.
        // No match leaves bannerType null.
        for (support in BannerProviderType.values()) {
            val type = when (support) {
                BannerProviderType.NATIVE_ADVANCED -> "icon"
                BannerProviderType.NATIVE_ADVANCED_MEDIA -> "image"
            }
            if (type == bannerKey) {
                bannerType = support
                break
            }
        }
        val isAdaptive = BooleanUtils.toBoolean(true, adsConfig?.networks?.adMob?.dalvaVel?.adaptive)

        // The DalvaVel banner is enabled from the ad-unit map read above, so it shares that map
        // with adUnitIds below.
        val mrecForBidModule = dalvaVelMapper.isEnabled(adsConfig, mrecUnitsHolder)

        // The floor is resolved for the BANNER format from the whole config and the DalvaVel
        // section, either of which may be null.
        val floorPriceGlobal = FloorResolver.resolveFloor(
            adsConfig,
            adsConfig?.networks?.adMob?.dalvaVel,
            AdFormat.BANNER,
        )
        // An unmatched or missing nativeType falls back to the NATIVE_ADVANCED template.
        val applovinBannerConfig = AdMobDalvaVelBannerNativeConfigImpl(
            adUnitIds = mrecUnitsHolder,
            enabled = mrecForBidModule,
            auctionConfig = floorPriceGlobal,
            template = (bannerType ?: BannerProviderType.NATIVE_ADVANCED).code,
            smart = isAdaptive,
        )

        val applovinConfig = bannerParser.applovinMapper.map(adsConfig)
        val firebaseConfig = bannerParser.firebaseMapper.map(adsConfig)
        val net2023BannerConfig = BannerConfig(
            mrecForBanner.isEnabled || mrecForBidModule || applovinConfig.isEnabled || firebaseConfig.isEnabled,
            mrecForBanner,
            applovinBannerConfig,
            applovinConfig,
            firebaseConfig,
        )
        return net2023BannerConfig
    }

    /**
     * The mediator chosen in map picks the part mappers: the Bid ones under ApplovinMax and the
     * Google ones, with their numeric arguments, under LevelPlay.
     */
    private fun parseInterstitial(
        adsConfig: AdsConfigDto?,
        mediatorNetwork: NetworkSdk,
    ): InterstitialConfig {
        val interstitialDto = adsConfig?.networks?.unity
        val mainMapper: AdPartMapper
        val applovinMapper: AdPartMapper
        val firebaseMapper: AdPartMapper
        // The when over NetworkSdk assigns all three mappers in both branches; a new SDK branch
        // must do the same.
        when (mediatorNetwork) {
            is NetworkSdk.ApplovinMaxSdk -> {
                mainMapper = BidBannerPartMapper()
                applovinMapper = BidInterstitialPartMapper()
                firebaseMapper = BidRewardedPartMapper()
            }

            is NetworkSdk.LevelPlaySdk -> {
                mainMapper = GoogleBannerPartMapper(800)
                applovinMapper = GoogleInterstitialPartMapper(1300)
                firebaseMapper = GoogleRewardedPartMapper(1300)
            }
        }
        val mainConfig = mainMapper.map(adsConfig)
        val applovinConfig = applovinMapper.map(adsConfig)
        val firebaseConfig = firebaseMapper.map(adsConfig)
        // Enabled needs a non-empty unity key and at least one enabled part; the mediator is
        // stored in the result either way.
        val interstitialKey = interstitialDto?.key ?: ""
        val anyEnabled = mainConfig.isEnabled || applovinConfig.isEnabled || firebaseConfig.isEnabled
        val enabled = interstitialKey.isNotEmpty() && anyEnabled
        return InterstitialConfig(
            enabled, interstitialKey, mediatorNetwork, mainConfig, applovinConfig, firebaseConfig
        )
    }
}
