package config.dto

import com.google.gson.annotations.SerializedName as c

/**
 * isEnabled is an Int, not a Boolean; every section is nullable and may be absent.
 */
internal data class AdsConfigDto(
    @c("enabled")
    val isEnabled: Int? = null,
    @c("banner")
    val bannerConfig: BannerConfig? = null,
    @c("interstitial")
    val interstitialConfig: InterstitialConfig? = null,
    @c("rewarded")
    val rewardedConfig: RewardedSection? = null,
    @c("networks")
    val networksConfig: NetworksConfig? = null,
    @c("cross_promo")
    val lanviTecAdsConfig: LanviTecAdsConfig? = null,
    @c("analytics_events")
    val analyticsConfig: AdsAnalyticsConfigDto? = null,
    @c("testing")
    val testingConfig: TestingConfig? = null,
    @c("safety")
    val safetyConfig: SafetyConfig? = null
)
