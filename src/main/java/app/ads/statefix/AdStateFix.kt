/*
 * Calls the subclass's onStateChanged(1) when the activity tracker reports a functional activity
 * that is also the resumed one. enable starts two coroutines on AdsScope: a one-shot listener that
 * waits delaySeconds, then fires once, and an ongoing listener that fires after retryDelaySeconds
 * each time the resumed activity's functional flag becomes true. disable cancels both jobs, and
 * CallSuper asks overrides to keep these steps.
 */
package app.ads.statefix

import androidx.annotation.CallSuper
import coroutines.AdsScope
import java.util.logging.Level
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.Logger2
import lifecycle.ActivityTracker
import ads.core.Activities

abstract class AdStateFix(
    val activityHolder: ActivityTracker,
    val log: Logger2
) {
    private val delaySeconds = 3L
    private val retryDelaySeconds = 2L

    private var enableJob: Job? = null
    private var listenerJob: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    @CallSuper
    fun enable() {
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Enable state fix")
        }
        //Start listening
        val coroutineScope = AdsScope.scope
        enableNotShownListener(coroutineScope)
        // An event counts only if its activity is still the resumed one when it arrives;
        // distinctUntilChanged means moving between two functional activities fires once, not
        // twice.
        listenerJob = activityHolder.asFlow()
            .filter { it.first == 102 }
            .map { it.second }
            .filter { activityHolder.resumedActivity() == it }
            .map { Activities.isFunctionalActivity(it) }
            .distinctUntilChanged()
            .mapLatest { isFunctional ->
                delay(retryDelaySeconds.seconds)
                // mapLatest cancels a pending delay when a newer value arrives, so a true followed
                // by false within two seconds only emits false, which onEach ignores.
                isFunctional
            }
            .onEach { isFunctional ->
                if (isFunctional) {
                    onStateChanged(1)
                }
            }
            .launchIn(coroutineScope)
    }

    private fun enableNotShownListener(coroutineScope: CoroutineScope) {
        enableJob = coroutineScope.launch {
            delay(delaySeconds.seconds)
            activityHolder.asFlow()
                .filter { it.first == 102 }
                .map { it.second }
                .onStart {
                    // Also check the activity that is already in front
                    val currentActivity = activityHolder.resumedActivity() ?: return@onStart
                    // Emitting the current resumed activity first lets an activity already in
                    // front count; with none resumed, only later events are checked.
                    emit(currentActivity)
                }
                .filter { Activities.isFunctionalActivity(it) }
                .filter { activityHolder.resumedActivity() == it }
                .flowOn(Dispatchers.Default)
                .take(1)
                .onEach { onStateChanged(1) }
                .collect()
        }
    }

    @CallSuper
    open fun disable() {
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "Disable state fix")
        }
        // Cancelling during the initial three-second delay stops the one-shot check before it
        // starts.
        enableJob?.cancel()
        enableJob = null
        listenerJob?.cancel()
        listenerJob = null
    }

    abstract fun onStateChanged(state: Int)

}
