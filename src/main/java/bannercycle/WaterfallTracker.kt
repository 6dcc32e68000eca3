package bannercycle

import app.ads.waterfall.WaterfallInfo
import bannerlog.LoggerHolder
import java.util.logging.Level

/** Keeps the mediator's last waterfall (the networks it tried for an impression) and logs it. */
class WaterfallTracker {
    @Volatile
    var last: WaterfallInfo? = null
        private set

    fun track(info: WaterfallInfo) {
        last = info
        val log = LoggerHolder.log
        if (log.isEnabled) log.logger.log(Level.FINE, "[Waterfall] ${info.impressionId.id}: ${info.networkAttempts}")
    }
}
