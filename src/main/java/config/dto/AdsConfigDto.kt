/*
 * Top-level Gson model of the ads config. It holds the per-format sections and the network,
 * testing, safety, bidding and floor-price settings. Every field is nullable with a null default,
 * so missing keys stay null.
 */
package config.dto

import com.google.gson.annotations.SerializedName as c

/**
 * enabled is read as an Int, not a Boolean. The cross_promo JSON key fills lanviTec.
 */
internal data class AdsConfigDto(
    @c("enabled")
    val enabled: Int? = null,
    @c("banner")
    val banner: AdTypeSection? = null,
    @c("interstitial")
    val interstitial: AdTypeSection? = null,
    @c("rewarded")
    val rewarded: AdTypeSection? = null,
    @c("networks")
    val networks: NetworksConfig? = null,
    @c("cross_promo")
    val lanviTec: LanviTecAdsConfig? = null,
    @c("analytics_events")
    val analyticsConfig: AdsAnalyticsConfigDto? = null,
    @c("testing")
    val testingConfig: TestingConfig? = null,
    @c("safety")
    val safetyConfig: SafetyConfig? = null,
    @c("header_bidding")
    val headerBidding: HeaderBiddingDto? = null,
    @c("floor_price")
    val floorPrice: FloorPriceDto? = null
)
