package maxbanner

import bidloader.BidLoader
import session.SessionTracker

/** The MAX banner's Amazon bid loader, logged under [mediatorName]. */
internal class MaxMediationConfig(sessionInfo: SessionTracker, mediatorName: String) : BidLoader(sessionInfo, mediatorName)
