package v1

import java.util.concurrent.atomic.AtomicInteger

/** Counts the subscriptions made to what it tracks. */
class SubscriptionTracker {
    val subscriptions = AtomicInteger()

    companion object {
        fun onSubscribe(tracker: SubscriptionTracker) {
            tracker.subscriptions.incrementAndGet()
        }
    }
}
