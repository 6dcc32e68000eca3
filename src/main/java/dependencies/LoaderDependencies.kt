package dependencies

import app.rewarded.MiterixRewardedAd
import services.AdServices
import session.SessionTracker

/** What DT Exchange's rewarded loader is built with: the network's units, and what it loads with. */
internal class LoaderDependencies(val taskExecutor: MiterixRewardedAd, val networkConstants: LoaderServices)

/** The sessions the loaded ads are shown in, and the ads' services. */
class LoaderServices(val sessionTracker: SessionTracker, val timeoutConfig: AdServices)
