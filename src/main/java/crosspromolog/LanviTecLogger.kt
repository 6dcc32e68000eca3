package crosspromolog

import logging.Logger2

/** Logger of the cross-promo (LanviTec). */
object LanviTecLogger {
    val log: Logger2 = Logger2("LanviTec", "com.lorrafen.lanvitec")
    val logger: Logger2 get() = log
    val isEnabled: Boolean get() = log.isEnabled
}
