package app.rewarded

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Destroys the spot when the request is cancelled while the flag is still set.
 */
internal class SpotCancellationHandler(
    private val loader: MiterixRewardedLoader,
    private val cancelled: AtomicBoolean,
    private val spot: InneractiveAdSpot,
) : (Throwable?) -> Unit {

    /**
     * Runs on cancellation. A delivered ad clears the flag first, so its spot is kept.
     */
    override fun invoke(cause: Throwable?) {
        if (cancelled.get()) {
            spot.destroy()
        }
    }

}
