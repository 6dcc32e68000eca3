/*
 * Keeps a splash screen up until the activity is resumed, consent is finished and every registered
 * pending flow is finished. onConsentFlowFinished marks the consent flow done once and notifies
 * its callback. Each resume, each onConsentFlowFinished call and each onConditionChanged call
 * retry tryFinishSplashFlow, which checks those gates in order, then hides the splash, starts the
 * main activity and finishes. Subclasses add their conditions to the shared pendingFlows set
 * through conditions and supply startMainActivity, and pending flows still open at destroy are
 * cancelled.
 */
package com.lorrafen.consent2.ui.splash

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config.SessionConfigProvider
import com.lorrafen.ads.consent.AdsSplashConsentActivity
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.unity3d.player.UnityPlayer
import consent.flow.ConsentFlow
import consent.flow.PendingFlow
import consentlog.LoggingConfig as ConsentLogger
import kotlinx.coroutines.launch
import java.util.logging.Level

internal abstract class SplashConsentActivity : ConsentActivity() {

    private val pendingFlows: MutableSet<PendingFlow> = mutableSetOf()
    private val consentFlow = ConsentFlow("consentFlow")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lazy, so the session provider is fetched only when the intent has the matching scheme
        // and host prefix.
        val sessionProvider = lazy {
            SessionConfigProvider.instance()
        }
        // Runs before super.onCreate, so the config name is set before any base-class setup.
        intent?.data?.let { data ->
            val scheme = data.scheme
            if (scheme == "examplevendor") {
                val host = data.host.orEmpty()
                if (host.startsWith("sandbox_")) {
                    val config = data.getQueryParameter("id")
                    // The id query parameter is passed as-is, so it is null when the URI lacks it.
                    sessionProvider.value.setConfigName(config)
                }
            }
        }
        super.onCreate(savedInstanceState)

        // Retrying on every resume covers consent finishing while the activity was paused, when
        // the earlier attempt was skipped.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tryFinishSplashFlow()
            }
        })
    }

    override fun onConsentFlowFinished() {
        val logConfig = ConsentLogger.logger
        if (logConfig.isEnabled) {
            logConfig.delegate.log(Level.FINE, "[SplashConsentActivity] Consent flow finished")
        }
        // The flag limits the callback to one call, while tryFinishSplashFlow still runs on every
        // call.
        if (!consentFlow.finished) {
            consentFlow.apply {
                finished = true
                callback?.let { (it.activity as AdsSplashConsentActivity).onConsentFlowCompleted() }
            }
        }
        tryFinishSplashFlow()
    }

    override fun finish() {
        // Only logs here. The finish goes ahead even when consent is unfinished.
        if (!consentFlow.finished) {
            val logConfig = ConsentLogger.logger
            if (logConfig.isEnabled) {
                logConfig.delegate.log(
                    Level.SEVERE,
                    "[SplashConsentActivity] finish is called before consent flow finished." +
                            " Wait for startMainActivity method to be called first"
                )
            }
        }
        super.finish()
    }

    override fun onDestroy() {
        // Cancels every pending flow with no cause, then empties the set.
        pendingFlows.forEach { pendingFlow ->
            pendingFlow.cancel(null)
        }
        pendingFlows.clear()
        super.onDestroy()
    }

    fun tryFinishSplashFlow() {
        val logConfig = ConsentLogger.logger
        if (logConfig.isEnabled) {
            logConfig.delegate.log(Level.FINE, "[SplashConsentActivity] try finish splash flow")
        }
        // Gates are checked in order: resumed, then consent finished, then all pending flows
        // finished. The first gate that fails logs and returns, and an empty set passes the last
        // gate.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (logConfig.isEnabled) {
                logConfig.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: not resumed")
            }
            return
        }
        if (!consentFlow.finished) {
            if (logConfig.isEnabled) {
                logConfig.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow skipped: consent flow not finished")
            }
            return
        }
        if (pendingFlows.isNotEmpty() && pendingFlows.any { !it.isFinished }) {
            val pendingLog = ConsentLogger.logger
            if (pendingLog.isEnabled) {
                pendingLog.delegate.log(
                    Level.FINE,
                    "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=${pendingFlows}"
                )
            }
            return
        }

        val finishLog = ConsentLogger.logger
        if (finishLog.isEnabled) {
            finishLog.delegate.log(Level.FINE, "[SplashConsentActivity] finish splash flow")
        }

        // Runs in order inside lifecycleScope, so the main activity is started before this one
        // finishes.
        lifecycleScope.launch {
            hideSplash()
            startMainActivity()
            finish()
            try {
                // only probes whether the Unity player is available
                UnityPlayer.currentActivity
            } catch (ignore: Throwable) {
                // When probing the Unity player throws, the fade animations are used, and the
                // no-animation override below is skipped.
                overridePendingTransition(
                    R.anim.eb_consent_fade_in,
                    R.anim.eb_consent_fade_out
                )
                return@launch
            }
            // When the Unity player is reachable, the transition animation is turned off.
            overridePendingTransition(0, 0)
        }
    }

    /** The conditions the splash waits for besides consent. */
    protected val conditions: MutableSet<PendingFlow> get() = pendingFlows

    /**
     * Subclasses call this after a condition changes, so the splash checks its gates again.
     */
    protected fun onConditionChanged() = tryFinishSplashFlow()

    /**
     * Called from tryFinishSplashFlow after hideSplash and before finish.
     */
    abstract fun startMainActivity()
}
