package app.auction

data class DalvaVelAttemptDataImpl(
    override val network: String,
    override val step: Double,
    override val priority: Int,
    override val adUnitName: String,
    override val cpm: Double,
    override val startTimestamp: Long,
    override val attemptDurationMillis: Long,
    override val issue: String?,
    override val reused: Int?,
    val isCompleted: Boolean,
    override val isSuccessful: Boolean,
) : DalvaVelAttempt {
    /**
     * Only network, priority and step are fixed at construction; every other field is a mutable
     * var starting at a zero, false, empty or null default.
     */
    class Builder(
        val network: String,
        val priority: Int,
        val step: Double,
    ) {
        var adUnitName: String = ""
        var cpm: Double = 0.0
        var startTimestamp: Long = 0
        var reused: Int? = null
        var isCompleted: Boolean = false
        var attemptDurationMillis: Long = 0
        var isSuccessful: Boolean = false
        var isRetry: Boolean = false
        var issue: String? = null
    }
}
