/*
 * Records each started load as an open Attempt and closes the latest open one of the same type
 * when it finishes. All three methods lock the tracker, so loaders can call them from different
 * threads.
 */
package attempt

import ads.core.AdDisplayType
import floor.CustomFloor
import java.time.Clock

/** The loads one controller attempt made through the mediator (waterfall, bidding), and how each ended. */
class ControllerAttemptTracker(private val clock: Clock = Clock.systemUTC()) {

    class Attempt(val type: AdDisplayType, val floor: CustomFloor?, val startTime: Long) {
        var endTime: Long? = null
        var network: String? = null
        var revenue: Double? = null
        var errorMessage: String? = null
        var ecpmFloor: CustomFloor? = null
    }

    private val attempts = mutableListOf<Attempt>()

    /**
     * Returns a copy, so callers can iterate while loads go on.
     */
    @Synchronized
    fun attempts(): List<Attempt> = attempts.toList()

    @Synchronized
    fun onAttemptStarted(type: AdDisplayType, floor: CustomFloor? = null, startTime: Long = clock.millis()) {
        attempts += Attempt(type, floor, startTime)
    }

    @Synchronized
    fun onAttemptFinished(
        type: AdDisplayType,
        network: Any? = null,
        revenue: Double? = null,
        errorMessage: String? = null,
        ecpmFloor: CustomFloor? = null,
    ) {
        // A finish with no open attempt of its type is ignored. With two open, the newer one
        // closes: two BANNER starts and then one finish close the second.
        val attempt = attempts.lastOrNull { it.type == type && it.endTime == null } ?: return
        attempt.endTime = clock.millis()
        attempt.network = network?.toString()
        attempt.revenue = revenue
        attempt.errorMessage = errorMessage
        attempt.ecpmFloor = ecpmFloor
    }
}
