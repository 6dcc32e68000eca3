/*
 * Packs several one-argument callbacks into one class, with kind choosing the body. Kind 0 sends
 * an event to an adapter, 1 checks a batch threshold, 2 appends a byte's hex form, 3 stores a
 * consent status and 4 reports a screenshot; any other kind refreshes. Receiver and argument are
 * cast per kind, so a mismatched pairing throws ClassCastException.
 */
package analytics

import analyticslog.AnalyticsLog
import android.net.Uri
import android.os.Bundle
import batch.BatchController
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.CustomEvent
import consent.ConsentStatus
import encoding.HexUtils
import events.RevenueEvent
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import refresh.RefreshController
import screenshotlog.ScreenshotLog
import screenshot.ScreenshotTracker
import state.ConsentStatusHolder

/**
 * Several one-argument lambdas in one class; [kind] selects the body.
 */
class EventLambda(
    private val receiver: Any,
    private val kind: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val event = p1 as AnalyticsEvent
                val logger = AnalyticsLog.logger
                val adapter = receiver as AnalyticsAdapter
                if (logger.enabled) {
                    logger.javaLogger.log(Level.FINE, "Sending event ${event.event.name} to ${adapter.id}")
                }
                val data = event.event
                val info = event.info
                // Revenue payloads take the adapter's revenue path; every other payload goes to
                // sendEvent with the same info.
                if (data is RevenueEvent) {
                    adapter.sendRevenueEvent(data, info)
                } else {
                    adapter.sendEvent(data, info)
                }
                return Unit
            }
            1 -> {
                val count = p1 as Long
                // True once the count reaches the configured threshold, inclusive: with
                // batchThreshold 50, a count of 49 gives false and 50 gives true.
                return count >= (receiver as BatchController).settings.config.batchThreshold
            }
            2 -> {
                // toByte keeps only the low eight bits, so 300 becomes 44 before conversion.
                val value = (p1 as Number).toByte()
                (receiver as StringBuilder).append(HexUtils.toHex(value))
                return Unit
            }
            3 -> {
                val status = p1 as ConsentStatus
                (receiver as ConsentStatusHolder).status = status
                return Unit
            }
            4 -> {
                val uri = p1 as Uri
                val logger = ScreenshotLog.logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.INFO, "New screenshot detected: $uri")
                }
                val currentAd = (receiver as ScreenshotTracker).currentAd
                val bundle = Bundle()
                // The uri is only logged; the tracked event carries an empty Bundle.
                val event = CustomEvent("ad_screenshot_taken", bundle)
                Analytics.track(event)
                return Unit
            }
        }
        // Reached for any kind above 4 or below 0; the String cast still runs, so a non-String
        // argument throws before refresh.
        val name = p1 as String
        (receiver as RefreshController).refresh()
        return Unit
    }
}
