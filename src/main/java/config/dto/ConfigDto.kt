package config.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The remote config as the config server sends it; every section may be absent.
 */
class ConfigDto internal constructor(
    @SerializedName("ads")
    internal val ads: AdsConfigDto? = null,
    /** Passed to the game as it is. */
    @SerializedName("extended_params")
    val extendedParams: JsonObject? = null,
    @SerializedName("lanvitec")
    val lanviTec: LanviTecSection? = null,
    /** The A/B tests the server put this user in; their groups go back with each request. */
    @SerializedName("ab")
    internal val abTests: List<AbTestDto>? = null,
    @SerializedName("analytics")
    internal val analytics: etsconfig.AnalyticsConfig? = null,
    @SerializedName("rate")
    val rate: rateconfig.RateStrings? = null,
) {

    class LanviTecSection(
        @SerializedName("safety_block")
        val safetyBlock: SafetyBlock? = null,
    )

    /** Absent flags count as true. */
    class SafetyBlock(
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @SerializedName("analytics_events")
        val analyticsEvents: Boolean? = null,
    )
}
