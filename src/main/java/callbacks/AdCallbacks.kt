package callbacks

import banner2.BannerPosition
import bannerlog.LoggerHolder
import analytics.Analytics
import impression.ImpressionData
import revenue.RevenueData
import revenue.RevenueInfo
import java.util.logging.Level

/**
 * A banner's show log: show, shown (with its time on screen since the last timestamp) and click;
 * the revenue of a post-bid banner ([dalvaVelEnabled]: priced by its load, no mediator reports
 * it) goes to analytics when it is shown.
 */
class AdCallbacks(
    private val adRequest: ImpressionData,
    private val network: BannerPosition?,
    private val impressionLevelTracker: String?,
    private val appLovinMaxRevenueFetcher: (() -> Double)?,
    private val dalvaVelEnabled: Boolean,
    private val adSettings: Any?,
) {
    @Volatile
    private var timestamp = 0L

    private val tag get() = "[${adRequest.network} ${adRequest.id.id}]"

    fun setTimestamp(time: Long) {
        timestamp = time
    }

    fun logShow() {
        log("$tag show at ${network?.positionName}, placement $impressionLevelTracker")
    }

    fun logShown() {
        log("$tag shown, ${System.currentTimeMillis() - timestamp} ms after its timestamp")
        val revenue = appLovinMaxRevenueFetcher?.invoke() ?: adRequest.revenue.takeIf { dalvaVelEnabled }
        if (revenue != null) {
            Analytics.onParams(
                RevenueData(
                    RevenueInfo.Type.REAL_TIME_REVENUE, "dalvavel", revenue / 1000.0, "USD",
                    adRequest.network.value, null, impressionLevelTracker,
                )
            )
        }
    }

    fun logClick() {
        log("$tag clicked")
    }

    private fun log(message: String) {
        val log = LoggerHolder.log
        if (log.isEnabled) log.logger.log(Level.INFO, message)
    }
}
