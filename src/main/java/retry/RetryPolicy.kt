package retry

/**
 * How a failed read is retried: after each of [delays] (seconds) in turn, then after the last one
 * again while [retryIndefinitely]; when [retryOn] is set, only errors of that type are retried.
 */
class RetryPolicy(
    val delays: List<Int>,
    val retryIndefinitely: Boolean = false,
    val retryOn: Class<out Throwable>? = null,
) {
    /** The retries made so far. */
    var attempt = 0
}
