/*
 * Runs one ad auction over a flow of adapter results and picks a single winner. start() collects
 * the flow on the main dispatcher under a timeout, and offerCandidate() keeps the best Success so
 * far. When the flow ends, fails or times out, interrupt() freezes the state and reports the
 * winner to the tracker. It then maps the outcome to an AuctionResult and stores it, so each
 * instance settles only once. In non-bid mode, every candidate that loses is handed back through
 * offer().
 */
package ads.postbid.auction

import ads.ad.Ad
import ads.loader.AdResult
import ads.core.AdFormat
import impression.ImpressionId
import ads.postbid.log.PostBidLog
import app.dalvavel.DalvaVelTracker
import ads.tracking.WinTracking
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.Job as t2_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

internal class AdAuction<AdT : Ad>(
    adFormat: AdFormat,
    private val adaptersFlow: Flow<AdResult<AdT>>,
    private val impressionId: ImpressionId,
    private val priorityCondition: PriorityCondition,
    private val timeout: Long,
    private val bidMode: Boolean,
    private val dalvaVelTracker: DalvaVelTracker,
) {

    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
    private val logTag = "$adFormat auction($impressionId)"

    /**
     * Set by interrupt(); any candidate arriving after that is diverted and never becomes winner.
     */
    private val cancelled = AtomicBoolean(false)

    /**
     * Best Success seen so far, compared through isRelevant; it is read by interrupt() to build
     * the result.
     */
    private var winner: AdResult.Success<AdT>? = null
    /**
     * Stays null until interrupt() runs; a non-null value makes any later start() call fail with
     * CONDUCTED.
     */
    private var result: AuctionResult<AdT>? = null
    /**
     * Failure cause recorded by onCompletion; interrupt() uses it to tell TIMEOUT from ERROR when
     * there is no winner.
     */
    private var error: Throwable? = null
    private var timeoutJob: t2_2? = null

    /**
     * Suspends until the collecting coroutine finishes, because coroutineScope waits for its
     * launched child, and then returns whatever interrupt() stored.
     */
    suspend fun start(): AuctionResult<AdT> {
        if (result != null) {
            // Should not start conducted or in progress auction
            if (PostBidLog.isEnabled) PostBidLog.logger.log(Level.CONFIG, "$logTag already started or conducted")
            return AuctionResult.Fail("CONDUCTED")
        }
        dalvaVelTracker.onImpression(impressionId, timeout)
        if (PostBidLog.isEnabled) PostBidLog.logger.log(Level.CONFIG, "--- Start $logTag")

        coroutineScope {
            launch(mainDispatcher) {
                // If the timeout expires, collection is cancelled and onCompletion still runs, so
                // interrupt() always settles the result.
                withTimeoutOrNull(timeout) {
                    adaptersFlow.onEach { result ->
                        offerCandidate(result)
                    }.onCompletion { throwable ->
                        if (throwable != null) {
                            // A TimeoutCancellationException stored here becomes Fail("TIMEOUT");
                            // any other throwable becomes Fail("ERROR").
                            error = throwable
                        }
                        interrupt()
                    }
                        .catch {}
                        .collect()
                }
            }
        }

        // Falls back to ERROR only if the scope ended without interrupt() storing a result.
        return result ?: AuctionResult.Fail("ERROR")
    }

    private suspend fun offerCandidate(candidate: AdResult<AdT>) {
        // Error results never compete.
        if (candidate !is AdResult.Success) return

        if (cancelled.get()) {
            // Late candidates are returned through offer() in non-bid mode, because they can no
            // longer win.
            if (!bidMode) candidate.offer()
            return
        }

        // A candidate that does not beat the current winner is marked pending and returned, and
        // the winner stays unchanged.
        if (candidate.isRelevant(winner).not()) {
            // Is not better than current winner
            if (!bidMode) {
                candidate.markPending()
                candidate.offer()
            }
            return
        }

        if (!bidMode) {
            // The displaced winner is released the same way as a losing candidate before it is
            // replaced.
            winner?.markPending()
            winner?.offer()
        }
        winner = candidate
        if (PostBidLog.isEnabled) {
            PostBidLog.logger.log(Level.FINE, "$logTag new winner candidate received: ${candidate.network}, priority=${candidate.priority}, price=${candidate.price}, loadedTimestamp=${candidate.ad.getAdInfo().loadTime()}")
        }
    }

    /**
     * Public, so it can be called from outside to end the auction early; winner and error are
     * snapshotted after cancelled is set.
     */
    fun interrupt(): AuctionResult<AdT> {
        cancelled.set(true)
        timeoutJob?.cancel(null)
        timeoutJob = null
        val winnerAd = winner
        val winnerError = error

        // Bid mode reports a finished auction, while non-bid mode reports it as a timeout, even
        // when a winner exists.
        if (bidMode) dalvaVelTracker.onAuctionFinished(winnerAd)
        else dalvaVelTracker.onAuctionTimeout(winnerAd)

        val auctionResult: AuctionResult<AdT> = when {
            winnerAd != null -> {
                val winnerNetwork = winnerAd.network
                if (winnerAd.ad.isBidding()) {
                    if (PostBidLog.isEnabled) PostBidLog.logger.log(Level.INFO, "Reporting bid win to $winnerNetwork")
                }
                AuctionResult.Success(
                    ad = winnerAd.ad,
                    adNetwork = winnerNetwork,
                    tracking = if (bidMode) {
                        WinTracking(winnerAd.tracking, winnerAd.ad.getAdInfo(), null, null)
                    } else {
                        null
                    }
                )
            }
            winnerError is TimeoutCancellationException -> AuctionResult.Fail("TIMEOUT")
            winnerError != null -> AuctionResult.Fail("ERROR")
            else -> AuctionResult.Fail("NO_FILL")
        }
        result = auctionResult
        if (PostBidLog.isEnabled) PostBidLog.logger.log(Level.CONFIG, "$logTag interrupted with result: $auctionResult")
        return auctionResult
    }
}
