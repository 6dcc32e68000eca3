package config.dto

import com.google.gson.annotations.SerializedName

// The sections of AdsConfigDto, with the values the ads mapping reads from them.

/** The networks an ad format may use. */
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

internal data class BannerConfig(
    @SerializedName("custom_floor")
    val customFloor: CustomFloorDto? = null,
)

internal data class InterstitialConfig(
    @SerializedName("settings")
    val settings: NetworkSettings? = null,
    @SerializedName("custom_floor")
    val customFloor: CustomFloorDto? = null,
)

internal data class RewardedSection(
    @SerializedName("settings")
    val settings: NetworkSettings? = null,
    @SerializedName("custom_floor")
    val customFloor: CustomFloorDto? = null,
)

internal data class LanviTecAdsConfig(
    @SerializedName("settings")
    val settings: NetworkSettings? = null,
)

/** A network's key, e.g. an ad unit id. */
internal data class NetworkKeyDto(
    @SerializedName("key")
    val key: String? = null,
)

internal data class NetworksConfig(
    @SerializedName("item")
    val item: SpecialPurposeItemData.Item? = null,
    @SerializedName("splash")
    val splash: NetworkKeyDto? = null,
    @SerializedName("mrec")
    val mrec: NetworkKeyDto? = null,
    @SerializedName("ad_revenue")
    val adRevenue: NetworkKeyDto? = null,
    @SerializedName("video")
    val video: NetworkKeyDto? = null,
    @SerializedName("app_open")
    val appOpen: NetworkKeyDto? = null,
)

// The ads code reads no value of these.

internal class SpecialPurposeItemData {
    class Item
}

internal class TestingConfig

internal class SafetyConfig
