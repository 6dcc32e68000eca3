/*
 * Collects per-network attempt records during a post-bid auction and reports them when the auction
 * ends or times out. onImpression opens an auction builder. onDalvaVelLoadStart adds an attempt
 * under its AttemptKey with a start time, and onDalvaVelResult fills in latency, price or error
 * for that key; reused results go through the same two calls with a key built from the result.
 * onAuctionFinished reports only finished attempts and keeps the rest, while onAuctionTimeout
 * reports every attempt and empties the map; both drop the auction builder, so a report needs a
 * prior onImpression.
 */
package app.dalvavel

import ads.core.AdFormat
import app.auction.AuctionDalvaVelAttemptData
import app.auction.DalvaVelAttemptDataImpl
import app.compat.Strings
import impression.ImpressionId
import java.time.Clock as r0_2
import ads.loader.AdResult
import mediation.AttemptKey
import ads.adapter.DalvaVelAdapter as PostBidAdapter
import app.brivitra.DalvaVelLog
import java.util.Collections
import java.util.logging.Level

/**
 * Tracks analytics data for the post bid load logic.
 */
internal class DalvaVelAttemptTracker(
    private val adFormat: AdFormat,
    clock: r0_2
) : DalvaVelTracker {

    private val reporter = AnalyticsReporter()
    /**
     * Set by onImpression and reset by both auction-ending calls, so those calls report nothing
     * without a preceding onImpression.
     */
    private var currentAuction: AuctionDalvaVelAttemptData.Builder? = null
    /**
     * Attempt builders by key; a second start with the same key replaces the earlier builder and
     * its start time.
     */
    private val attempts: MutableMap<AttemptKey, DalvaVelAttemptDataImpl.Builder> = Collections.synchronizedMap(mutableMapOf())

    override fun onImpression(impressionId: ImpressionId, auctionTimeout: Long) {
        // A new impression replaces any open auction builder without reporting it.
        currentAuction = AuctionDalvaVelAttemptData.Builder(
            adFormat, impressionId, auctionTimeout
        )
    }

    override fun onDalvaVelLoadStart(adapter: PostBidAdapter<*, *>, attemptKey: AttemptKey) {
        val log = DalvaVelLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[DalvaVelAttemptTracker] onDalvaVelLoadStart $attemptKey")
        }
        // The network name is lowercased, and the start time set here is what onDalvaVelResult
        // subtracts to get latency.
        val attemptData = DalvaVelAttemptDataImpl.Builder(
            adapter.adNetwork.value.lowercase(), adapter.priority, adapter.basePrice()
        ).also { attempt ->
            attempt.startTime = System.currentTimeMillis()
            attempt.placement = attemptKey.placement
        }
        attempts[attemptKey] = attemptData
    }

    override fun onDalvaVelResult(result: AdResult<*>, attemptKey: AttemptKey) {
        val log = DalvaVelLog.logger
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "[DalvaVelAttemptTracker-$adFormat] onDalvaVelResult (success: ${result is AdResult.Success<*>}) for $attemptKey"
            )
        }

        // Results for keys with no started attempt are dropped; latency is measured from the
        // recorded start, e.g. a start at 1000 and a result at 1450 give 450.
        attempts[attemptKey]?.let { builder ->
            builder.latency = System.currentTimeMillis() - builder.startTime
            builder.isFinished = true
            when (result) {
                is AdResult.Success<*> -> {
                    builder.price = result.price
                    builder.isSuccess = true
                    // A reused ad with a positive count reports its original load time as the
                    // start and zero latency, instead of the time since this attempt started; a
                    // count of 0 keeps the measured latency.
                    if (result.isReused) {
                        builder.reusedCount = result.reusedCount
                        if (result.reusedCount > 0) {
                            builder.startTime = result.ad.getAdInfo().loadTime()
                            builder.latency = 0L
                        }
                    }
                }
                is AdResult.Error -> {
                    // When Strings.hasValue rejects the message, "Unknown error" is stored so the
                    // failed attempt still carries an error text.
                    builder.error = if (Strings.hasValue(result.message)) {
                        result.message
                    } else {
                        "Unknown error"
                    }
                }
            }
        }
    }

    override fun onDalvaVelResultReused(adapter: PostBidAdapter<*, *>, result: AdResult.Success<*>) {
        val reused = result.reusedCount
        val placement = result.placement
        // A reused result with count 0 is logged as severe and not recorded at all.
        if (reused == 0) {
            val log = DalvaVelLog.logger
            if (log.isEnabled) {
                log.logger.log(
                    Level.SEVERE,
                    "[DalvaVelAttemptTracker] onDalvaVelResultReused with reused==0: ${adapter.adNetwork}, $placement. Reused: ${result.reusedCount}"
                )
            }
            return
        }

        val log = DalvaVelLog.logger
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "[DalvaVelAttemptTracker] onDalvaVelResultReused: (${adapter.adNetwork}, $placement). Reused: ${result.reusedCount}"
            )
        }
        // The key comes from the result's own network, placement and id, not from the adapter; the
        // start and result calls below then record a finished attempt at once.
        val attemptKey = AttemptKey(result.network, placement, result.id)

        onDalvaVelLoadStart(adapter, attemptKey)
        onDalvaVelResult(result, attemptKey)
    }

    override fun onAuctionFinished(topBid: AdResult.Success<*>?) {
        currentAuction?.let { auction ->
            val attemptsWithError: MutableMap<AttemptKey, DalvaVelAttemptDataImpl.Builder> = mutableMapOf()
            // Only finished attempts are copied into a separate map, so removing them from
            // attempts inside the loop doesn't touch the collection being iterated; unfinished
            // ones stay for a later auction.
            attempts.filterTo(attemptsWithError) { it.value.isFinished }
            val iterator = attemptsWithError.entries.iterator()
            val bids = auction.bids

            while (iterator.hasNext()) {
                val (key, attemptBuilder) = iterator.next()

                attempts.remove(key)

                // Only attempts from the top bid's network are marked: the matching placement
                // wins, other successful placements get "Low Bid Price", failed ones keep their
                // error. With no top bid nothing is marked.
                if (topBid != null && topBid.network == key.network) {
                    // Attempt is from the top bid network
                    if (topBid.placement == key.placement) {
                        // This is our top bid
                        attemptBuilder.isWinner = true
                    } else if (attemptBuilder.isSuccess) {
                        // The bid was successful but below top bid price
                        attemptBuilder.error = "Low Bid Price"
                    }
                }

                DalvaVelAttemptDataImpl(
                    attemptBuilder.network,
                    attemptBuilder.priority,
                    attemptBuilder.priceFloor,
                    attemptBuilder.placement,
                    attemptBuilder.price,
                    attemptBuilder.startTime,
                    attemptBuilder.latency,
                    attemptBuilder.error,
                    attemptBuilder.reusedCount,
                    attemptBuilder.isFinished,
                    attemptBuilder.isWinner
                ).apply {
                    bids.add(this)
                }
            }

            AuctionDalvaVelAttemptData(
                auction.adType,
                auction.impressionId,
                auction.auctionTimeout,
                bids
            ).also { report ->
                reporter.report(report)
            }
        }
        // The listed keys are the unfinished attempts carried past this auction.
        val log = DalvaVelLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[DalvaVelAttemptTracker] onAuctionFinishWithBidsReuse bids left: ${attempts.keys}")
        }
        currentAuction = null
    }

    override fun onAuctionTimeout(topBid: AdResult.Success<*>?) {
        currentAuction?.let { auction ->
            val iterator = attempts.entries.iterator()
            val bids = auction.bids

            // Unlike onAuctionFinished, every attempt is reported here, finished or not, and
            // nothing is removed during the loop; the map is cleared afterwards.
            while (iterator.hasNext()) {
                val (attemptKey, attemptBuilder) = iterator.next()

                // For other networks, an unfinished attempt with latency 0 gets latency up to now. A
                // start at 1000 and a timeout at 3000 give 2000.
                if (topBid != null && attemptKey.network == topBid.network) {
                    // Attempt is from the top bid network
                    if (topBid.placement == attemptKey.placement) {
                        // This is our top bid
                        attemptBuilder.isWinner = true
                    } else if (attemptBuilder.isSuccess) {
                        // The bid was successful but below top bid price
                        attemptBuilder.error = "Low Bid Price"
                    }
                } else if (!attemptBuilder.isFinished && attemptBuilder.latency == 0L) {
                    // Still in progress
                    attemptBuilder.latency = System.currentTimeMillis() - attemptBuilder.startTime
                }

                // Attempts from the top bid's network skip the in-progress latency step above, so
                // an unfinished one there keeps its stored latency.
                DalvaVelAttemptDataImpl(
                    attemptBuilder.network,
                    attemptBuilder.priority,
                    attemptBuilder.priceFloor,
                    attemptBuilder.placement,
                    attemptBuilder.price,
                    attemptBuilder.startTime,
                    attemptBuilder.latency,
                    attemptBuilder.error,
                    attemptBuilder.reusedCount,
                    attemptBuilder.isFinished,
                    attemptBuilder.isWinner
                ).apply {
                    bids.add(this)
                }
            }

            AuctionDalvaVelAttemptData(
                auction.adType,
                auction.impressionId,
                auction.auctionTimeout,
                bids
            ).let { report ->
                reporter.report(report)
            }
        }

        // Runs even when no auction was open, so a timeout always discards pending attempts.
        attempts.clear()
        currentAuction = null
    }

    override fun clearAll() {
        val log = DalvaVelLog.logger
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[DalvaVelAttemptTracker] clearAllAttemptsInfo")
        }
        // Only the attempts are cleared; an open auction builder stays in place.
        attempts.clear()
    }
}
