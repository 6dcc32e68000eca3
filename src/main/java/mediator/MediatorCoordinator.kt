/*
 * Loads an ad through the waterfall loader and, when bidding is enabled, through the bidding
 * loader at the same time, then keeps the Success with the highest price. The other successful
 * loader is reset with destroy. load and cancel share the isRequesting and loaded flags, so cancel
 * can report Loading while a load is in flight.
 */
package mediator

import bid.BidResult
import impression.ImpressionId
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import mediation.LoadParams
import mediation.MediatorResult

/**
 * Runs the waterfall [loader] and, while bidding is on, the bidding-floor [loadCoordinator] side by
 * side; the higher-priced ad wins, the other is destroyed, and with no ad it is [defaultFallback].
 */
class MediatorCoordinator<T : Any, P : LoadParams>(
    val loader: BaseMediatorLoader<T, P>,
    val loadCoordinator: BaseMediatorLoader<T, P>,
    val bidFetchState: BidResult,
    private val defaultFallback: MediatorResult,
) {
    val loaded = AtomicBoolean(false)

    val isRequesting = AtomicBoolean(false)

    suspend fun load(params: P, impressionId: ImpressionId): MediatorResult {
        isRequesting.set(true)
        try {
            // coroutineScope waits for both asyncs; an exception from either cancels the other and
            // propagates out of load.
            val (waterfall, bidding) = coroutineScope {
                val main = async { loader.load(params, impressionId); loader.await() }
                val bid = async {
                    // With bidding off this yields null, which listOfNotNull drops.
                    if (bidFetchState.isEnabled) loadCoordinator.load(params, impressionId).let { loadCoordinator.await() } else null
                }
                main.await() to bid.await()
            }
            // maxByOrNull keeps the first of equal prices, so the waterfall wins a tie: waterfall
            // 1.0 and bidding 1.0 keeps the waterfall.
            val best = listOfNotNull(waterfall, bidding).filterIsInstance<MediatorResult.Success>()
                .maxByOrNull { it.price }
            // These are identity checks, so only the losing Success is destroyed. With waterfall
            // at 1.2 and bidding at 0.8, only loadCoordinator is reset.
            if (bidding is MediatorResult.Success && bidding !== best) loadCoordinator.reset(true)
            if (waterfall is MediatorResult.Success && waterfall !== best) loader.reset(true)
            loaded.set(best != null)
            // With no Success, the waterfall's Failure is returned so its message survives; any
            // other outcome gives defaultFallback.
            return best ?: waterfall.takeIf { it is MediatorResult.Failure } ?: defaultFallback
        } finally {
            // Cleared in finally, so a load that throws or is cancelled does not leave cancel
            // reporting Loading.
            isRequesting.set(false)
        }
    }

    /** Stops both loads; [reset] also destroys the ads they hold. */
    fun cancel(reset: Boolean): LoadState {
        // Read before the resets, so the returned state reflects a load in flight when cancel is
        // called.
        val busy = isRequesting.get()
        loader.reset(reset)
        if (bidFetchState.isEnabled) loadCoordinator.reset(reset)
        if (reset) loaded.set(false)
        return when {
            busy -> LoadState.Loading
            loaded.get() && !reset -> LoadState.Loaded
            else -> LoadState.Idle
        }
    }
}
