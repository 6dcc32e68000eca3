package config.dto

import com.google.gson.annotations.SerializedName
import java.util.SortedMap

// The sections of AdsConfigDto, with the values the ads mapping reads from them. Times are in
// milliseconds unless a name says seconds; price maps are keyed by price (eCPM).

/** The post-bid networks an ad format may use. */
internal data class NetworkSettings(
    @SerializedName("enabled")
    val isEnabled: Boolean? = null,
    @SerializedName("networks")
    val networks: Set<String>? = null,
)

internal data class CustomFloorDto(
    @SerializedName("floor")
    val floor: Double? = null,
)

/** An ad format's section: banner, interstitial or rewarded. */
internal data class AdTypeSection(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("placements")
    val placements: List<String>? = null,
    /** Retry delays, in seconds. */
    @SerializedName("retry_seconds")
    val delays: List<Long>? = null,
    @SerializedName("wait_dalvavel")
    val preloadEnabled: Boolean? = null,
    /** Banner: reuse of a loaded banner; interstitial and rewarded: show without connection. */
    @SerializedName("reuse")
    val cacheEnabled: Boolean? = null,
    @SerializedName("thread_limit")
    val requestLimit: Int? = null,
    /** Banner: the time, in seconds, a banner needs on screen. */
    @SerializedName("needed_seconds")
    val timeout: Long? = null,
    /** Banner: the refresh rates, each from its impression count on. */
    @SerializedName("refresh")
    val steps: List<RefreshStepDto>? = null,
    /** Banner: the CC protect zone. */
    @SerializedName("cc_protect")
    val queue: QueueDto? = null,
    @SerializedName("mediation")
    val mediation: MediationDto? = null,
    @SerializedName("dalvavel")
    val dalvaVel: DalvaVelDto? = null,
    @SerializedName("price_ceiling")
    val retry: PriceCeilingDto? = null,
    @SerializedName("settings")
    val settings: NetworkSettings? = null,
    @SerializedName("custom_floor")
    val customFloor: CustomFloorDto? = null,
    /** Interstitial: the close button added to a shown ad. */
    @SerializedName("close_button")
    val closeButton: CloseButtonDto? = null,
    /** Interstitial: the time between interstitials. */
    @SerializedName("delay_seconds")
    val delaySeconds: Long? = null,
    /** Interstitial: the time from a session's start before its first interstitial. */
    @SerializedName("session_start_delay_seconds")
    val sessionStartDelaySeconds: Long? = null,
)

internal data class CloseButtonDto(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("delay_seconds")
    val delaySeconds: Int? = null,
)

internal data class RefreshStepDto(
    @SerializedName("from_impression")
    val position: Int? = null,
    @SerializedName("show_seconds")
    val showSeconds: Long? = null,
    @SerializedName("network_show_seconds")
    val networkShowSeconds: Map<String, Long>? = null,
    @SerializedName("precache_seconds")
    val precacheSeconds: Long? = null,
)

internal data class QueueDto(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    /** 1 end, 2 start, 3 center. */
    @SerializedName("place")
    val mode: Int? = null,
    @SerializedName("zone")
    val size: Int? = null,
)

internal data class MediationDto(
    @SerializedName("network")
    val network: String? = null,
    @SerializedName("timeout")
    val timeout: Long? = null,
    @SerializedName("adaptive")
    val adaptive: Boolean? = null,
    @SerializedName("reuse")
    val reuse: Boolean? = null,
    @SerializedName("custom_floors")
    val customFloors: CustomFloorsDto? = null,
)

internal data class CustomFloorsDto(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("end_cycle")
    val endCycle: Boolean? = null,
    @SerializedName("floors")
    val floors: List<Double>? = null,
)

internal data class DalvaVelDto(
    @SerializedName("reuse")
    val enabled: Boolean? = null,
    @SerializedName("timeout")
    val timeout: Long? = null,
    @SerializedName("min_price")
    val minPrice: Double? = null,
    @SerializedName("max_price")
    val maxPrice: Double? = null,
    @SerializedName("attempts")
    val attempts: Int? = null,
    @SerializedName("rate")
    val rate: Double? = null,
)

/** Impression count -> the highest price an ad may have from that impression on. */
internal data class PriceCeilingDto(
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("prices")
    val prices: SortedMap<Double, Double>? = null,
)

internal data class LanviTecAdsConfig(
    @SerializedName("settings")
    val settings: NetworkSettings? = null,
)

/** A post-bid network: its key (app id) and its post-bid settings. */
internal data class NetworkKeyDto(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("dalvavel")
    val dalvaVel: FloorConfig? = null,
)

/** A network's post-bid units, floors and priorities per format. */
internal data class FloorConfig(
    @SerializedName("banner_units")
    val bannerUnits: SortedMap<Double, String>? = null,
    @SerializedName("interstitial_units")
    val interstitialUnits: SortedMap<Double, String>? = null,
    @SerializedName("rewarded_units")
    val rewardedUnits: SortedMap<Double, String>? = null,
    @SerializedName("banner_floor")
    val bannerFloor: Double? = null,
    @SerializedName("interstitial_floor")
    val interstitialFloor: Double? = null,
    @SerializedName("rewarded_floor")
    val rewardedFloor: Double? = null,
    @SerializedName("banner_priority")
    val bannerPriority: Int? = null,
    @SerializedName("interstitial_priority")
    val interstitialPriority: Int? = null,
    @SerializedName("rewarded_priority")
    val rewardedPriority: Int? = null,
    /** AdMob: an ad unit that takes any price, per format. */
    @SerializedName("dynamic_units")
    val dynamicUnits: Map<String, String>? = null,
    /** AdMob native banners: their units, "icon" or "image" template, adaptive size. */
    @SerializedName("native_units")
    val nativeUnits: SortedMap<Double, String>? = null,
    @SerializedName("native_type")
    val nativeType: String? = null,
    @SerializedName("adaptive")
    val adaptive: Boolean? = null,
)

internal data class NetworksConfig(
    @SerializedName("max")
    val max: MaxDto? = null,
    @SerializedName("levelplay")
    val levelPlay: LevelPlayDto? = null,
    @SerializedName("admob")
    val adMob: NetworkKeyDto? = null,
    @SerializedName("unity")
    val unity: NetworkKeyDto? = null,
    @SerializedName("bidmachine")
    val bidMachine: NetworkKeyDto? = null,
    @SerializedName("miterix")
    val miterix: NetworkKeyDto? = null,
    @SerializedName("ironsource")
    val ironSource: NetworkKeyDto? = null,
    @SerializedName("inmobi")
    val inMobi: NetworkKeyDto? = null,
    @SerializedName("pubnative")
    val pubNative: NetworkKeyDto? = null,
    @SerializedName("google_ad_manager")
    val googleAdManager: NetworkKeyDto? = null,
    @SerializedName("amazon")
    val amazon: NetworkKeyDto? = null,
)

/** AppLovin MAX: its ad units, and the bidding rounds. */
internal data class MaxDto(
    @SerializedName("bidding_enabled")
    val enabled: Boolean? = null,
    @SerializedName("units")
    val units: MaxUnitsDto? = null,
    @SerializedName("bid")
    val bid: BidDto? = null,
)

internal data class MaxUnitsDto(
    @SerializedName("banner")
    val bannerAdUnit: String? = null,
    @SerializedName("banner_refresh")
    val bannerRefreshAdUnit: String? = null,
    @SerializedName("banner_refresh_count")
    val bannerRefreshCount: Int? = null,
    @SerializedName("banner_refresh_interval")
    val bannerRefreshInterval: Long? = null,
    @SerializedName("banner_extras")
    val bannerExtras: Map<String, String>? = null,
    @SerializedName("interstitial")
    val interstitialAdUnit: String? = null,
    @SerializedName("interstitial_extras")
    val interstitialExtras: Map<String, String>? = null,
    @SerializedName("rewarded")
    val rewardedAdUnit: String? = null,
    @SerializedName("rewarded_extras")
    val rewardedExtras: Map<String, String>? = null,
    @SerializedName("extras")
    val extras: Map<String, String>? = null,
    @SerializedName("banner_networks")
    val bannerNetworks: Set<String>? = null,
    @SerializedName("interstitial_networks")
    val interstitialNetworks: Set<String>? = null,
    @SerializedName("rewarded_networks")
    val rewardedNetworks: Set<String>? = null,
    @SerializedName("feature_enabled")
    val featureEnabled: Boolean? = null,
)

/** The bidding rounds: a round id and its floor prices. */
internal data class BidDto(
    @SerializedName("primary_round")
    val primaryRoundId: String? = null,
    @SerializedName("primary_prices")
    val primaryPrices: List<Double>? = null,
    @SerializedName("primary_demand_ecpm")
    val primaryDemandPriceEcpm: Boolean? = null,
    @SerializedName("secondary_round")
    val secondaryRoundId: String? = null,
    @SerializedName("secondary_prices")
    val secondaryPrices: List<Double>? = null,
    @SerializedName("secondary_demand_ecpm")
    val secondaryDemandPriceEcpm: Boolean? = null,
)

/** LevelPlay: its app key and ad units. */
internal data class LevelPlayDto(
    @SerializedName("app_key")
    val appId: String? = null,
    @SerializedName("banner")
    val bannerAdUnit: String? = null,
    @SerializedName("interstitial")
    val interstitialAdUnit: String? = null,
    @SerializedName("rewarded")
    val rewardedAdUnit: String? = null,
)

internal data class HeaderBiddingDto(
    @SerializedName("timeout")
    val timeout: Int? = null,
    @SerializedName("networks")
    val networks: Set<String>? = null,
)

/** 1 on, 0 off, else unset. */
internal data class FloorPriceDto(
    @SerializedName("enabled")
    val enabled: Int? = null,
)

// The ads code reads no value of these.

internal class TestingConfig

internal class SafetyConfig
