/*
 * Provides a DalvaVelTracker whose every callback, including clearAll, does nothing, so passing it
 * where a tracker is required discards auction, impression and load events. It keeps no state, so
 * one instance can be shared and its calls need no order.
 */
package dravedex

import app.dalvavel.DalvaVelTracker
import ads.loader.AdResult
import ads.adapter.DalvaVelAdapter as AuctionAdapter
import mediation.AttemptKey
import impression.ImpressionId

class EmptyAttemptListener : DalvaVelTracker {
    override fun onAuctionFinished(event: AdResult.Success<*>?) {}

    override fun onAuctionTimeout(event: AdResult.Success<*>?) {}

    override fun onImpression(
        impressionId: ImpressionId,
        dalvaVelTimeout: Long
    ) {
    }

    override fun onDalvaVelLoadStart(
        networkAdapter: AuctionAdapter<*, *>,
        attemptKey: AttemptKey
    ) {
    }

    override fun onDalvaVelResult(
        result: AdResult<*>,
        attemptKey: AttemptKey
    ) {
    }

    override fun onDalvaVelResultReused(
        adapter: AuctionAdapter<*, *>,
        event: AdResult.Success<*>
    ) {
    }

    override fun clearAll() {}
}
