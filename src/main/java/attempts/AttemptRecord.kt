package attempts

import ads.core.AdFormat
import impression.ImpressionId

/** The floors one bidding load tried, in order. */
class AttemptRecord(val format: AdFormat, val impressionId: ImpressionId) {
    val attempts = mutableListOf<AttemptItem>()

    fun add(item: AttemptItem) {
        attempts += item
    }

    override fun toString() = "AttemptRecord($format, ${impressionId.id}, $attempts)"
}

/** One floor tried: when, for how long (ms), and the revenue when it filled. */
data class AttemptItem(
    val floor: Double,
    val loadStartTimeMillis: Long,
    val loadDurationMillis: Long,
    val priceSettingCentsPerMille: Double?,
)
