package ads.postbid.auction

/**
 * Each access returns a new lambda. The tracker is cleared only when that lambda is invoked.
 */
val DalvaVelAdaptersLoaderImpl<*, *>.releaseAction
    get() = { attemptTracker.clearAll() }
