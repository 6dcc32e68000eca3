/*
 * Gson model of ads analytics options. Each field stays null when its key is missing.
 */
package config.dto

import com.google.gson.annotations.SerializedName as c

internal data class AdsAnalyticsConfigDto(
    @c("imp_value_count")
    val adsValueNImpressionCount: Int? = null,
    @c("init_stat")
    val initStatisticsNetworks: Set<String>? = null
)
