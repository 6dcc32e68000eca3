package bannercycle

/** The delays (ms) between failed loads, one after another, the last one repeated; reset starts over. */
class RetryStrategy(private val delays: List<Long>) {
    private var attempt = 0

    fun next(): Long = delays.getOrElse(attempt++) { delays.lastOrNull() ?: 0L }

    fun reset() {
        attempt = 0
    }
}
