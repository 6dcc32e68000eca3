package app.brivitra

import logging.Logger2

/** Logger of the post-bid ("DalvaVel") ads: the shared [EasyDalvaVelSource]. */
object DalvaVelLog {
    val instance: Logger2 get() = EasyDalvaVelSource.easyDalvaVel
    val log: Logger2 get() = instance
    val logger: Logger2 get() = instance
    val isEnabled: Boolean get() = instance.isEnabled
}
