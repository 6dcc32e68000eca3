package rateconfig

import com.google.gson.annotations.SerializedName
import config.dto.ConfigDto
import config2.ConfigMapper

/**
 * The rate dialog's config, the remote config's "rate" section: on or off, its version, its texts,
 * how many shows at most, and on which of the game's show calls it comes (the first at
 * [firstImpression], then every [impressionInterval] calls).
 */
data class RateStrings(
    @SerializedName("enabled")
    val isEnabled: Boolean = false,
    @SerializedName("version")
    val version: Int = 1,
    @SerializedName("title")
    val title: String = "Enjoying the game?",
    @SerializedName("message")
    val message: String = "Please rate it in the store.",
    @SerializedName("positive_button")
    private val positiveButton: String? = null,
    @SerializedName("negative_button")
    private val negativeButton: String? = null,
    @SerializedName("view_limit")
    private val viewLimit: Int? = null,
    @SerializedName("first_impression")
    val firstImpression: Int = 1,
    @SerializedName("impression_interval")
    val impressionInterval: Int = 1,
) {
    fun positiveButtonText(): String = positiveButton ?: "Rate"

    fun negativeButtonText(): String = negativeButton ?: "Later"

    /** After this many shows the dialog is no longer offered. */
    fun viewLimit(): Int = viewLimit ?: 3

    companion object {
        /** Until a config says otherwise: off. */
        val DEFAULT = RateStrings()
    }
}

/** The remote config's rate section; the default without one. */
class RateStringsAdapter : ConfigMapper<RateStrings> {
    override fun map(dto: ConfigDto?): RateStrings = dto?.rate ?: RateStrings.DEFAULT
}
