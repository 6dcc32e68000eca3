package ads.levelplay.log

import logging.Logger2

/** Logger of the LevelPlay (IronSource) mediation. */
object LevelPlayLog {
    val log: Logger2 = Logger2("LevelPlay", "com.lorrafen.ads.levelplay")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
}
