package rewarded

import logging.Logger

/**
 * Shared logger instance for the rewarded package.
 */
internal object Rewarded : Logger("EasyRewarded", "com.lorrafen.ads.rewarded")
