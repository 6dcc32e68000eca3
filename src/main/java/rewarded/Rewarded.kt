/*
 * A single shared object that sets up Logger2 with the EasyRewarded tag and the rewarded package
 * name.
 */
package rewarded

import logging.Logger2

internal object Rewarded : Logger2("EasyRewarded", "com.lorrafen.ads.rewarded")
