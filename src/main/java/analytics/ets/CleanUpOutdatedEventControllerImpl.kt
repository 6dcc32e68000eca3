/*
 * Deletes stored events older than a configured number of days each time a session starts or the
 * config changes. Session states pass through FilteredSessionFlow, config updates are made
 * distinct, and both are merged into one flow collected in the default coroutine scope for the
 * life of that scope. Each merged signal reads the current config again, and either logs a skip or
 * runs OutdatedEventsDeleteTask on the io scheduler and hands its result to the cleanup callback.
 */
package analytics.ets

import app.consent.CleanupCallbackFunction
import config.ConfigManager
import coroutines.CoroutineScopes
import events.EventStore
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx3.asFlow
import logging.Logger2
import session.SessionTracker
import java.time.Clock
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class CleanUpOutdatedEventControllerImpl(
    val config: ConfigManager,
    sessionTracker: SessionTracker,
    val eventRepository: EventStore,
    dependency: Clock,
    val logger: Logger2,
) {
    init {
        val sessionStates = sessionTracker.sessionStates()
        val startedSessions = FilteredSessionFlow(sessionStates)
        val sessionStarted = startedSessions.onEach { _: Int ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[CLEAN] New started session received")
            }
        }
        val configUpdates = config.observe()
        // distinctUntilChanged compares whole config objects, so a config re-emitted equal to the
        // last one triggers no clean up.
        val configFlow = configUpdates.asFlow().distinctUntilChanged()
        val configChanged = configFlow.onEach { _ ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[CLEAN] New config received")
            }
        }
        val merged = merge(sessionStarted, configChanged)
        val cleanUp = merged.onEach { _ ->
            val enabled = config.current().isEnabled
            if (!enabled) {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[CLEAN] Clean up outdated events skipped: config is disabled")
                }
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[CLEAN] Start clean up outdated events")
                }
                // Cutoff in epoch milliseconds: with outdatedEventDays 7 and a clock at T, events
                // older than T minus 604,800,000 ms are deleted.
                val cutoffTime = dependency.millis() -
                    TimeUnit.DAYS.toMillis(config.current().outdatedEventDays)
                val deleted = Single.fromCallable(OutdatedEventsDeleteTask(this, cutoffTime))
                // The delete runs on the io scheduler, as the batch sends do.
                deleted.subscribeOn(Schedulers.io()).subscribe({ CleanupCallbackFunction(this, 2)(it) }, { e ->
                    if (logger.enabled) {
                        logger.delegate.log(Level.SEVERE, "[CLEAN] Outdated events clean up error: ${e.message}")
                    }
                })
            }
        }
        // Nothing runs until launchIn starts collection; a failure in the flow itself ends it,
        // while delete errors go to the error consumer above.
        cleanUp.launchIn(CoroutineScopes.defaultScope)
    }
}
