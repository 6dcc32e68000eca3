package ads.postbid.auction

import java.util.concurrent.atomic.AtomicInteger

/**
 * The lowest priority an auction loads outside bid mode: the highest priority among the networks
 * that have loads to make, so lower ones are skipped.
 */
class PriorityCondition {

    val minPriority = AtomicInteger(Int.MIN_VALUE)

    /** [count] loads of a network of [priority] are to be made. */
    fun track(priority: Int, count: Int) {
        if (count > 0) minPriority.accumulateAndGet(priority, ::maxOf)
    }
}
