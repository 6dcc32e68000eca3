/*
 * Schedules the countdown for the force-close button. start saves the config and, if the config is
 * enabled, launches a CloseButtonCountDownCoroutine in AdsScope; that coroutine emits on stateFlow
 * once the delay has passed. The current job is held in an AtomicReference, so start and cancel
 * each swap it out and cancel the job that was there before. This keeps at most one countdown
 * pending at a time. Collectors must already be subscribed to stateFlow when the delay ends,
 * because the flow does not replay events.
 */
package interstitial

import coroutines.AdsScope
import forceclose.ForceCloseLogger
import interstitial.config.InterstitialConfigForceClose
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.properties.Delegates
import java.util.logging.Level

internal class ForceCloseConfigController(initialConfig: InterstitialConfigForceClose) {

    private val tag = "[${ForceCloseConfigController::class.java.simpleName}]"
    private val scope = AdsScope.scope
    /**
     * Logs only when the new config differs from the current one, so calling start again with an
     * equal config stays silent.
     */
    private var config: InterstitialConfigForceClose by Delegates.observable(initialConfig) { _, old, new ->
        if (old != new) {
            if (ForceCloseLogger.isEnabled) {
                ForceCloseLogger.logger.log(Level.FINE, "$tag: onConfigUpdated $new")
            }
        }
    }

    private val state = CloseJobState()

    val stateFlow: SharedFlow<Unit> = state.events.asSharedFlow()

    /** An ad is shown: on [config], as it is now, the close button is due after its delay. */
    fun start(config: InterstitialConfigForceClose) {
        this.config = config
        // A disabled config returns here, after it has been saved, and any countdown that is
        // already running keeps going.
        if (!config.isEnabled) return
        // The new job is stored before the old one is cancelled, so two quick calls still leave
        // only the latest countdown running.
        state.job.getAndSet(scope.launch { CloseButtonCountDownCoroutine(config.delaySeconds, state).run() })?.cancel()
    }

    /** The shown ad ended: no close button is due. */
    fun cancel() {
        state.job.getAndSet(null)?.cancel()
    }

    inner class CloseJobState {
        val job = AtomicReference<Job?>(null)
        val events = MutableSharedFlow<Unit>(replay = 0)
    }
}
