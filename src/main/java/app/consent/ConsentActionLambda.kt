/*
 * Implements one Function1 whose behaviour is chosen by caseId. The receiver given at construction
 * and the argument passed to invoke are both cast to the types that case expects. The cases apply
 * an all-accepted consent state from a vendor list, read a partner list, and push a config string.
 * They also compute retry delays, set image semantics, and handle a LAT refresh error. The rest
 * forward ANR reports, build a WebView effect, apply an ETS config, or, by default, store an id on
 * device info.
 */
package app.consent

import logs.LoggerHolder as RetryLogging
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import app.anr.AnrReport
import consentlog.LoggingConfig
import app.device.DeviceInfo2
import logs.LoggerHolder as LogSettings
import etsclient.EtsWebClient
import etsconfig.EtsConfig
import app.modules.ets.EtsTrackerModule
import etstracker.EtsTracker
import logs.LoggerHolder as EventInfoConfig
import io.reactivex.Flowable
import io.reactivex.ObservableEmitter
import kotlinx.coroutines.launch
import lat.LatProvider
import remoteconfig.ConfigUpdater
import retry.RetryPolicy
import app.scopes.secondary.CoroutineScopesAlt
import vendorlist.VendorList
import webviewui.WebViewEffect
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * Runs one of several actions on [receiver], selected by [caseId].
 */
class ConsentActionLambda(
    private val receiver: Any?,
    private val caseId: Int
) : Function1<Any?, Any?> {
    /**
     * If receiver or value does not match the type cast in the chosen case, this throws
     * ClassCastException. The result is the value of the chosen branch, and several branches end
     * in a call whose return value is passed straight back.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            0 -> {
                val vendorList = value as VendorList
                val logger = LoggingConfig.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.FINE, "[GdprConsentManager] vendor list retrieved, creating acceptAll info")
                }
                // The parsed result, stored as ACCEPTED together with the mapped partners, is what
                // updateConsentState writes to settings. Because the vendor list is non-null, the
                // IAB keys and the per-partner map are also written whenever the parser returns
                // non-null data.
                val acceptAllInfo = (receiver as GdprConsentManager).vendorListParser.fromVendorList(
                    vendorList,
                    true,
                    true,
                    true,
                    true
                )
                // From here on, receiver is smart-cast to GdprConsentManager because of the cast
                // above.
                val iabPartners = receiver.partnerList.partners
                receiver.updateConsentState(
                    ConsentStatus.ACCEPTED,
                    vendorList,
                    acceptAllInfo,
                    receiver.partnerMapper.mapPartners(iabPartners)
                )
            }

            // Returns the partners of the manager's state list. The argument is ignored.
            1 -> {
                (receiver as ConsentManager).state.partnerList.partners
            }

            2 -> {
                val configString = value as String
                val logger = EventInfoConfig.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[EventInfoConfig] Config updated")
                }
                // The trailing true argument is passed through unchanged.
                ConfigUpdater.updateConfig(receiver as ConfigUpdater, configString, true)
            }

            // Maps an error to a Flowable. It is either a timer that fires after the next delay,
            // or an error that ends retrying. The attempt counter lives on the RetryPolicy, so
            // successive errors advance through delays. For example, with delays [1, 2, 4], the
            // first three errors wait 1, 2 and 4 seconds. A fourth error fails unless
            // retryIndefinitely is set, in which case every later error waits 4 seconds.
            3 -> {
                val thrown = value as Throwable
                with(receiver as RetryPolicy) {
                    // When retryOn is set, errors not of that type are never retried and fail at once.
                    if (retryOn?.isInstance(thrown) == false) {
                        // with is inline, so this return exits invoke itself with the error
                        // Flowable, not just the with block.
                        return Flowable.error<Long>(thrown)
                    }
                    val delay = when {
                        // attempt is only incremented while it indexes into delays, so it never
                        // grows past delays.size.
                        attempt < delays.size -> delays[attempt++]
                        !retryIndefinitely -> return Flowable.error<Long>(thrown)
                        else -> delays.last()
                    }
                    val logger = RetryLogging.logger
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "GoogleAdId will retry in ${delay}(s)")
                    }
                    // The delay is in whole seconds, and the Flowable emits once when it elapses.
                    Flowable.timer(delay.toLong(), TimeUnit.SECONDS)
                }
            }

            // Marks the semantics node as an image, with the receiver string as its description.
            4 -> {
                (value as SemanticsPropertyReceiver).run {
                    contentDescription = receiver as String
                    role = Role.Image
                }
            }

            // Logs the failure and starts a new refreshLat on the default scope. The refreshing
            // flag is cleared right away on the calling thread, without waiting for that coroutine
            // to run or finish.
            5 -> {
                val throwable = value as Throwable
                val logger = LoggingConfig.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.WARNING, "[LatProvider] Error on LAT refresh: ${throwable.message}")
                }
                val latProvider = receiver as LatProvider

                CoroutineScopesAlt.defaultScope.launch {
                    latProvider.refreshLat()
                }
                latProvider.refreshing.set(false)
            }

            // Logs the report at SEVERE and pushes it into the receiver emitter, so subscribers of
            // that stream receive every detected ANR.
            6 -> {
                val anrReport = value as AnrReport
                val logger = LogSettings.logger
                if (logger.enabled) {
                    logger.delegate.log(Level.SEVERE, "ANR Detected: $anrReport")
                }
                @Suppress("UNCHECKED_CAST")
                (receiver as ObservableEmitter<AnrReport>).onNext(anrReport)
            }

            // The cast only checks the argument's type, and the argument is otherwise unused.
            7 -> {
                value as DisposableEffectScope
                WebViewEffect(receiver as WebView)
            }

            // Stores the config and creates a tracker only when the config is enabled, otherwise
            // it clears the tracker. The server timer reset, the availability emission and the
            // state set to 1 run in both cases.
            8 -> {
                val config = value as EtsConfig
                with(receiver as EtsWebClient) {
                    this.config = config
                    tracker = if (config.isEnabled) {
                        val moduleLogger = EtsTrackerModule.logger
                        if (moduleLogger.enabled) {
                            moduleLogger.delegate.log(Level.INFO, "EtsWebClient created")
                        }
                        EtsTracker(name, deps)
                    } else null

                    // This unqualified logger resolves on the EtsWebClient receiver, not on the
                    // module logger used above.
                    if (logger.enabled) {
                        logger.delegate.log(Level.CONFIG, "Reset server availability timer")
                    }
                    serverTimer.reset(null)
                    availability.emit(true)
                    serverState.set(1)
                }
            }

            else -> {
                (receiver as DeviceInfo2).adjustId = (value as String)
                // An explicit Unit, so that this branch also yields a value for the when
                // expression.
                Unit
            }
        }
    }
}
