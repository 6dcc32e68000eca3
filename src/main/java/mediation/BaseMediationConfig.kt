package mediation

import ads.amazon.AmazonBidResult
import bidloader.BidLoader
import mediation.settings.NetworkSettings
import session.SessionTracker

/** A mediator's Amazon bid for its banners: the bid, and the slot it was asked for. */
abstract class BaseMediationConfig(val configProvider: SessionTracker, name: String) : BidLoader(configProvider, name) {

    abstract fun networkSettings(): NetworkSettings

    /** The Amazon bid the mediator's banner request carries, when there is one. */
    suspend fun loadContextInfo(): AmazonBidResult? = loadBid()
}
