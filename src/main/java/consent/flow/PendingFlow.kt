package consent.flow

/**
 * A condition the splash waits for, by name: finished once set, [onChanged] told of each change
 * until cancelled.
 */
open class PendingFlow(val name: String) {

    @Volatile
    var isFinished = false
        private set

    var onChanged: (() -> Unit)? = null

    fun set(value: Boolean) {
        if (isFinished == value) return
        isFinished = value
        onChanged?.invoke()
    }

    /** Stops telling of changes. */
    fun cancel(cause: Throwable?) {
        onChanged = null
    }

    override fun toString() = "$name=$isFinished"
}
