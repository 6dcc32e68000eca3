/*
 * A single function object whose behaviour is chosen by tag; it casts target and value to the
 * types that tag expects, so a mismatched pairing throws ClassCastException. Tag 3 starts the
 * event-info config request. Tag 0 forwards a revenue event, and tag 1 applies analytics consent
 * under the controller lock. Tag 2 folds campaigns into a found flag. Any other tag reports a
 * consent map chosen by whether GDPR applies.
 */
package analytics

import agreement.ConsentProvider
import agreement.ConsentRequestScope
import campaigns.Campaign
import com.lorrafen.analytics.event.RevenueEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.google.android.exoplayer2.analytics.t_2
import app.consent.ConsentActionLambda
import eventinfo.EventInfoConfigManager
import eventinfo.EventInfoErrorHandler
import java.util.logging.Level
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import logs.LoggerHolder
import tracking.AnalyticsControllerImpl

/**
 * @param target captured data
 * @param tag index of type
 */
internal class AnalyticsLambda(private val target: Any, private val tag: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (tag) {
        3 -> {
            val easyAppId = value as String
            val log = LoggerHolder.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[EventInfoConfig] All conditions met: starting config request")
            }
            val configManager = target as EventInfoConfigManager
            val requestManager = configManager.requestManager
            // The request is chained with a success handler, which is IndexedConsumer id 2 routing
            // to ConsentActionLambda. It is then chained with an error handler, which is
            // TaggedConsumer tag 3 routing to EventInfoErrorHandler.
            val request = vs.c(t_2(easyAppId, requestManager)).h(gt.a_2.c)
            val onSuccess = IndexedConsumer(ConsentActionLambda(configManager, 2), 2)
            val withSuccess = vs.g(request, onSuccess)
            val onError = TaggedConsumer(EventInfoErrorHandler.instance, 3)
            val withError = vs.f(withSuccess, onError)
            qs.i_2(qs.g(withError))
        }
        4 -> {
            (target as rv.d).cancel()
            Unit
        }
        0 -> (target as EventHandler).onEvent(value as RevenueEvent)
        1 -> {
            val consent = value as ConsentRequestScope
            val controller = target as AnalyticsControllerImpl
            // Both the ETS toggle and applyConfig run under the controller lock, so no other
            // holder of that lock sees one change without the other.
            controller.lock.withLock {
                val log = LoggerHolder.log
                if (log.enabled) {
                    log.logger.log(Level.CONFIG, "Analytics consent acquired: $consent")
                }
                // The ETS sender is enabled only when the map holds exactly true for ETS; a
                // missing key or false disables it.
                controller.etsSender.setEnabled(
                    consent.consents[AttributionProvider.ETS] == true
                )
                AnalyticsControllerImpl.applyConfig(controller, consent)
            }
            Unit
        }
        2 -> {
            val campaign = value as Campaign
            val found = target as Ref.BooleanRef
            // The OR keeps the flag true once any campaign had a weight. For weights null, 2, null
            // the flag becomes true at the second campaign and stays true.
            found.element = found.element || campaign.weight != null
            Unit
        }
        else -> {
            val gdprApplies = value as Boolean
            // The stored analytics consent is used only when GDPR applies and the consent
            // configuration is valid.
            if (gdprApplies && (target as ConsentProvider).consentManager.isConfigurationValid()) {
                ii.i_2.b(
                    target.consentManager
                        .get()
                        .analyticsConsent
                )
            } else {
                // Otherwise every AnalyticsData value is mapped to true.
                ii.i_2.b(
                    AnalyticsData.values()
                        .associateWith { true })
            }
        }
    }
}
