package etsconfig

import com.google.gson.annotations.SerializedName

/**
 * The event tracking service's part of the remote config (`analytics.ets`); an absent value
 * keeps its default.
 */
data class EtsConfig(
    @SerializedName("enabled")
    val isEnabled: Boolean = true,
    /** A batch goes at least this often. */
    @SerializedName("batch_interval_seconds")
    val batchIntervalSeconds: Long = 60,
    /** A batch goes as soon as this many events wait. */
    @SerializedName("batch_threshold")
    val batchThreshold: Long = 20,
    /** The most events one batch holds. */
    @SerializedName("batch_size")
    val batchSize: Int = 50,
    /** Events older than this are deleted unsent. */
    @SerializedName("outdated_event_days")
    val outdatedEventDays: Long = 7,
)
