/*
 * Callbacks a post-bid auction sends to its analytics tracker: an impression opens the auction,
 * load start and result calls record each attempt, and finish, timeout or clearAll close or
 * discard the records.
 */
package app.dalvavel

import impression.ImpressionId
import ads.loader.AdResult
import mediation.AttemptKey
import ads.adapter.DalvaVelAdapter as PostBidAdapter

interface DalvaVelTracker {

    fun onAuctionFinished(topBid: AdResult.Success<*>?)

    fun clearAll()

    fun onAuctionTimeout(topBid: AdResult.Success<*>?)

    fun onDalvaVelResultReused(
        adapter: PostBidAdapter<*, *>,
        result: AdResult.Success<*>,
    )

    fun onImpression(impressionId: ImpressionId, auctionTimeout: Long)

    fun onDalvaVelResult(result: AdResult<*>, attemptKey: AttemptKey)

    fun onDalvaVelLoadStart(adapter: PostBidAdapter<*, *>, attemptKey: AttemptKey)
}
