package analytics.ets

import config.ConfigManager
import events.EventStore
import functions.ObserverAdapter
import listeners.ControllerCallback
import logging.AppLogger
import operators.CleanUpResultObserver
import scope.AnalyticsScope
import session.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Runs an outdated-event clean up each time a started session or a config update arrives,
 * collected in AnalyticsScope.
 */
class CleanUpOutdatedEventControllerImpl(
    val config: ConfigManager,
    sessionTracker: SessionTracker,
    val eventRepository: EventStore,
    dependency: kotlin.jvm.internal.r0_2,
    val logger: AppLogger,
) {
    init {
        val sessionStates = sessionTracker.sessionStates()
        val startedSessions = FilteredSessionFlow(sessionStates)
        val sessionStarted = mu.c1_2(startedSessions) { _: Int ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[CLEAN] New started session received")
            }
        }
        val configUpdates = config.configSource.asObservable()
        val configFlow = mu.k_2.d(qu.e(configUpdates, null))
        val configChanged = mu.c1_2(configFlow) { _ ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[CLEAN] New config received")
            }
        }
        val flows = arrayOf<mu.i_2<*>>(sessionStarted, configChanged)
        // Either source alone triggers a clean up; neither waits for the other.
        val merged = nu.n_2(flows.asIterable(), EmptyCoroutineContext, -2, lu.a_2.SUSPEND)
        val cleanUp = mu.c1_2(merged) { _ ->
            val enabled = config.current().isEnabled
            if (!enabled) {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[CLEAN] Clean up outdated events skipped: config is disabled")
                }
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[CLEAN] Start clean up outdated events")
                }
                // Example: with outdatedEventDays = 7 the cutoff is 604,800,000 ms before now, and
                // events stamped earlier than that are deleted.
                val cutoffTime = System.currentTimeMillis() -
                    TimeUnit.DAYS.toMillis(config.current().outdatedEventDays)
                val deleted = vs.i_2(OutdatedEventsDeleteTask(this, cutoffTime))
                val handled = vs.g(deleted, ObserverAdapter(CleanUpResultObserver(this, 2), 3))
                // The delete runs on gt.a_2.c, the same scheduler the batch controller calls io.
                vs.f(handled, ConsumerAdapter(ControllerCallback(this, 4), 0)).h(gt.a_2.c).e()
            }
        }
        mu.k_2.q(cleanUp, AnalyticsScope)
    }
}
