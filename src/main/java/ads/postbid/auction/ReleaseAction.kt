/*
 * Gives a loader a release lambda that clears everything its attemptTracker has recorded.
 */
package ads.postbid.auction

import ads.dalvavel.auction.DalvaVelAuctionLoader as DalvaVelAdaptersLoaderImpl

internal val DalvaVelAdaptersLoaderImpl<*, *>.releaseAction
    get() = { attemptTracker.clearAll() }
