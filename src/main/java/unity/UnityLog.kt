package unity

import logging.Logger2

/** Logger of the Unity Ads post-bid ads. */
object UnityLog {
    val log: Logger2 = Logger2("UnityAds", "com.lorrafen.ads.unity")
    val logger: Logger2 get() = log
}
