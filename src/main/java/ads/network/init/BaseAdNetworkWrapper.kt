/*
 * Drives one ad network's start-up from its config. An enabled config that arrives while the
 * wrapper is still uninitialized launches a coroutine in the app scope. That coroutine waits for
 * settings, then calls the subclass's startNetwork, whose success or failure callback sets the
 * final state, reports timing to NetworksInitTracker and terminates resultSubject. Start-up is
 * attempted once: from any state other than not-initialized, later config updates start nothing,
 * including after a failure.
 */
package ads.network.init

import android.content.Context
import androidx.annotation.CallSuper
import com.lorrafen.ads.AdNetwork
import ads.network.AdNetworkRule
import ads.network.settings.AdNetworkSettings
import io.reactivex.subjects.CompletableSubject
import kotlinx.coroutines.launch
import kotlin.properties.Delegates
import coroutines.AdsScope
import ads.core.awaitReady
import nh.SettingsProvider
import java.util.logging.Level
import ads.log.LogSettings

/**
 * States only move forward: 0 to 1 when onConfigUpdated launches, 2 once settings are ready, then
 * 3 or 4 from the callbacks or the error path.
 */
private const val STATE_NOT_INITIALIZED = 0
private const val STATE_INITIALIZATION_CALLED = 1
private const val STATE_INITIALIZING = 2
private const val STATE_INITIALIZED = 3
private const val STATE_INITIALIZATION_FAILED = 4

internal abstract class BaseAdNetworkWrapper<Config : AdNetworkRule>(
    val adNetwork: AdNetwork,
    initialConfig: Config,
    di: AdNetworkSettings
) : ConfigProvider<Config> {

    protected val logTag: String = "[${adNetwork.value.uppercase()}]"
    protected val context: Context = di.context
    protected val consent = di.consent
    protected val settings: SettingsProvider = di.settings
    protected val timeProvider = di.timeProvider

    /**
     * Completes on a successful start and errors on a failed one; a CompletableSubject ignores any
     * terminal signal after the first.
     */
    val resultSubject: CompletableSubject = CompletableSubject.create()


    private var state: Int =
        STATE_NOT_INITIALIZED


    /**
     * Ad network config; each change to a different value is passed to [onConfigUpdated].
     */
    override var config: Config by Delegates.observable(initialConfig) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            onConfigUpdated(newValue)
        }
    }

    val isInitialized: Boolean
        get() = state == STATE_INITIALIZED

    /** Takes [config]; an enabled one equal to the wrapper's own (the one it was built with) starts it too. */
    fun updateConfig(config: Config) {
        // The observable delegate fires only on a change, so an equal config is pushed through
        // onConfigUpdated by hand; an equal but disabled one does nothing.
        if (this.config != config) this.config = config else if (config.isEnabled) onConfigUpdated(config)
    }

    @CallSuper
    protected open fun onConfigUpdated(config: Config) {
        // Only the first enabled config seen in the not-initialized state launches start-up, and
        // overrides must call super for that to happen.
        if (config.isEnabled && state == STATE_NOT_INITIALIZED) {
            // State is set synchronously before launching, so a second update arriving before the
            // coroutine runs cannot launch a second start.
            state = STATE_INITIALIZATION_CALLED
            val log = LogSettings.log
            if (log.isEnabled) {
                log.logger.log(Level.INFO, "$logTag initialization called")
            }

            AdsScope.appScope.launch {
                runCatching {
                    // Start-up waits here for settings to be ready, so the duration measured below
                    // leaves out this wait.
                    settings.awaitReady()

                    val startedLog = LogSettings.log
                    if (startedLog.isEnabled) {
                        startedLog.logger.log(Level.INFO, "$logTag initialization started")
                    }
                    state = STATE_INITIALIZING

                    val initStartTime = System.currentTimeMillis()
                    // Wrapper starts report init type 2, while the tracker's trackInit and
                    // trackInitError shortcuts pass 1.
                    val initType: Int = 2
                    try {
                        // The outcome may arrive through the callbacks after this call returns; an
                        // exception thrown by startNetwork itself lands in the catch below.
                        startNetwork(
                            onSuccess = {
                                val finishedLog = LogSettings.log
                                if (finishedLog.isEnabled) {
                                    finishedLog.logger.log(Level.INFO, "$logTag initialization finished")
                                }
                                state = STATE_INITIALIZED

                                val finishInitTime = System.currentTimeMillis()
                                NetworksInitTracker.trackInitWithCount(
                                    adNetwork,
                                    initStartTime,
                                    finishInitTime,
                                    initType
                                )
                                resultSubject.onComplete()
                                NetworksInitTracker.markInitialized(
                                    adNetwork, "AdNetworkWrapper"
                                )
                            },
                            onFailure = { throwable ->
                                val failedLog = LogSettings.log
                                if (failedLog.isEnabled) {
                                    failedLog.logger.log(Level.SEVERE, "$logTag initialization failed", throwable)
                                }
                                state = STATE_INITIALIZATION_FAILED

                                val finishInitTime = System.currentTimeMillis()
                                NetworksInitTracker.trackInitErrorOfType(
                                    adNetwork,
                                    initStartTime,
                                    finishInitTime,
                                    issue = throwable.message ?: "",
                                    initType = initType
                                )
                                resultSubject.onError(throwable)
                            }
                        )
                    } catch (t: Throwable) {
                        // An exception thrown directly is reported to analytics here, then
                        // rethrown so the runCatching handler sets the failed state and errors
                        // resultSubject.
                        val finishInitTime = System.currentTimeMillis()
                        NetworksInitTracker.trackInitErrorOfType(
                            adNetwork,
                            initStartTime,
                            finishInitTime,
                            issue = t.message ?: "",
                            initType = initType
                        )
                        throw t
                    }
                }.onFailure { error ->
                    val errorLog = LogSettings.log
                    // Reached both when waiting for settings fails and when startNetwork throws.
                    if (errorLog.isEnabled) {
                        errorLog.logger.log(Level.SEVERE, "$logTag initialization error", error)
                    }
                    state = STATE_INITIALIZATION_FAILED
                    resultSubject.onError(error)
                }
            }
        }
    }

    @Throws(Exception::class)
    protected abstract fun startNetwork(
        onSuccess: () -> Unit,
        onFailure: (Throwable) -> Unit
    )
}
