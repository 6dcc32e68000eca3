/*
 * Immutable data class implementing the attempt interface, adding `isCompleted`. Equality and
 * copies cover every constructor field. Its Builder takes network, priority and price floor up
 * front. Its remaining mutable fields start with defaults: an empty placement, zero price and
 * times, null reuse count and error, and false flags.
 */
package app.auction

data class DalvaVelAttemptDataImpl(
    override val network: String,
    override val priority: Int,
    override val step: Double,
    override val adUnitName: String,
    override val cpm: Double,
    override val startTimestamp: Long,
    override val attemptDurationMillis: Long,
    override val issue: String?,
    override val reused: Int?,
    val isCompleted: Boolean,
    override val isSuccessful: Boolean,
) : DalvaVelAttempt {
    class Builder(
        val network: String,
        val priority: Int,
        val priceFloor: Double,
    ) {
        var placement: String = ""
        var price: Double = 0.0
        var startTime: Long = 0
        var reusedCount: Int? = null
        var isFinished: Boolean = false
        var latency: Long = 0
        var isSuccess: Boolean = false
        var isRetry: Boolean = false
        var error: String? = null
        var isWinner: Boolean = false
    }
}
