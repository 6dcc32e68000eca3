package etsconfig

import app.config.events.ServerEventsConfig
import app.ml.MlConfig
import com.google.gson.annotations.SerializedName

/**
 * The remote config's `analytics` section: the event tracking service, the server-defined events
 * and the ML event counters.
 */
internal class AnalyticsConfig(
    @SerializedName("ets")
    val ets: EtsConfig? = null,
    @SerializedName("server_events")
    val serverEvents: ServerEventsConfig? = null,
    @SerializedName("ml")
    val ml: MlConfig? = null,
)
