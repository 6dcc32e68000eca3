/*
 * Packs several unrelated single-argument callbacks into one Function1 class. The kind given to
 * the constructor picks the branch, target supplies the object it works on, and p1 is the call's
 * argument. Branches cover a network-equality check, reading GDPR state, wrapping a throwable,
 * sending or skipping an event batch, logging a clean-up error, disposing a handle, adding up
 * impression revenue, a consent status string and a GDPR analytics event. Each branch casts target
 * and p1 to the types it expects, so a mismatched pair throws ClassCastException.
 */
package ads.network.init

import analytics.Analytics
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListConfig
import app.consent.ConsentController
import gd.ConsentAnalyticsFilter
import analytics.ets.CleanUpOutdatedEventControllerImpl
import analytics.ets.EventBatchController
import kotlinx.coroutines.DisposableHandle
import ads.core.Price
import t1.RevenueLogSettings
import v1.RevenueTracker
import consent.ConsentManager
import java.lang.reflect.Constructor
import java.util.logging.Level
import kotlin.jvm.internal.Lambda

/**
 * Several one-argument lambdas sharing one class; [kind] selects which one runs on [target].
 */
class SwitchLambda(
    private val target: Any?,
    private val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 7 falls through to the last branch.
        return when (kind) {
            0 -> {
                val network = p1 as AdNetwork
                // Acts as a predicate: true only when the argument is the captured network.
                network == target as AdNetwork
            }
            // Ignores p1 and returns the current gdprState value.
            1 -> (target as ConsentController).settings.gdprState.value
            2 -> {
                val e = p1 as Throwable
                // Creates a new throwable through the captured no-argument constructor and chains
                // p1 as its cause; any failure while creating or chaining yields null instead of
                // throwing.
                runCatching {
                    val created = (target as Constructor<*>).newInstance() as Throwable
                    created.initCause(e)
                    created
                }.getOrNull()
            }
            3 -> {
                val isReady = p1 as Boolean
                val controller = target as EventBatchController
                // Sends only when ready and no batch is already in progress; otherwise the
                // iteration is logged and skipped.
                if (isReady && !controller.inProgress.get()) {
                    controller.sendBatch()
                } else {
                    val log = controller.log
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[BATCH] Skip iteration: isReady=$isReady")
                    }
                }
                Unit
            }
            4 -> {
                val e = p1 as Throwable
                val log = (target as CleanUpOutdatedEventControllerImpl).log
                if (log.isEnabled) {
                    log.logger.log(Level.SEVERE, "[CLEAN] Outdated events clean up error: ${e.message}")
                }
                Unit
            }
            // Ignores p1 and disposes the captured handle.
            5 -> {
                (target as DisposableHandle).dispose()
                Unit
            }
            6 -> {
                val price = p1 as Price
                val tracker = target as RevenueTracker
                val logEnabled = tracker.logEnabled
                // Revenue is divided by 1000 before being added: a revenue of 2500 raises
                // accumulatedRevenue by 2.5.
                val revenue = price.revenue
                if (logEnabled) {
                    val log = RevenueLogSettings.log
                    if (log.isEnabled) {
                        log.logger.log(Level.INFO, "[REVENUE_NIMPRESSION] impression revenue ${revenue / 1000.0}")
                    }
                }
                val settings = tracker.settings
                // The count is incremented before it is read, so the first impression logs 1.
                settings.impressionCount = settings.impressionCount + 1
                val impressions = settings.impressionCount
                // The stored total is read as a Number and converted, then replaced with the sum;
                // the read and the write are separate calls.
                val total = revenue / 1000.0 + (settings.accumulatedRevenue.get() as Number).toDouble()
                settings.accumulatedRevenue.set(total)
                if (logEnabled) {
                    val log = RevenueLogSettings.log
                    if (log.isEnabled) {
                        log.logger.log(
                            Level.INFO,
                            "[REVENUE_NIMPRESSION] Revenue from last event: $total. Total impressions: $impressions"
                        )
                    }
                }
                tracker.onRevenueUpdated()
                Unit
            }
            7 -> {
                val data = p1 as AnalyticsData
                // Returns the filter's consent status for this entry as a string.
                ConsentAnalyticsFilter.consentStatus(data, target as AnalyticsListConfig).toString()
            }
            else -> {
                // p1 is ignored; consent parameters are filled before region parameters, and the
                // event goes out through the global Analytics instance.
                val regionProvider = (target as ConsentManager).regionProvider
                val builder = AnalyticsEvent.AnalyticsEventBuilder("gdpr_applies_changed")
                regionProvider.consentParams.fillEvent(builder)
                regionProvider.regionParams.fillEvent(builder)
                val event = builder.build()
                Analytics.instance.send(event)
                Unit
            }
        }
    }
}
