/*
 * Packs several one-argument callbacks into one class, with kind choosing the target type and the
 * body. The branches compare a CacheConfig, log a batch trigger, drive a Trigger's state holder,
 * match an entry id, set a flag after an IOException, route an AnalyticsEvent by GDPR and terms
 * state, or fetch consent status. Each branch casts both target and argument, so each kind must be
 * created with the target it expects.
 */
package setup

import analyticslog.AnalyticsLog
import batch.BatchController
import cacheconfig.CacheConfig
import com.lorrafen.analytics.event.AnalyticsEvent
import consent.ConsentRepository
import entries.Entry
import entries.EntryFilter
import java.io.IOException
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import processing.EventProcessor
import triggers.Trigger

/**
 * Several one-argument lambdas in one class; [kind] selects the body.
 */
class ResultLambda(private val target: Any, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Used as a predicate: true when the emitted config equals the target by ==.
                val config = p1 as CacheConfig
                config == (target as CacheConfig)
            }
            3 -> {
                p1 as Unit
                val logger = (target as BatchController).logger
                if (logger.enabled) {
                    logger.javaLogger.log(Level.INFO, "[BATCH] Immediate background trigger")
                }
                Unit
            }

            2 -> {
                // A null state matches no listed value, so it falls to the last branch, where
                // state!! throws NullPointerException.
                val state = p1 as Int?
                val tri = target as Trigger
                when (state) {
                    // States 1, 4 and 7 first clear the pending item and then request the state;
                    // the holder moves at once only when its current state is 0 or 8. Example:
                    // state 4 with current 8 sets requestedState to 4 and calls moveTo(4), while
                    // with current 2 only requestedState changes.
                    1, 4, 7 -> {
                        tri.updatePending(null)
                        val value = state!!
                        val holder = tri.stateHolder
                        holder.requestedState = value
                        val current = holder.currentState
                        if (current == 0 || current == 8) {
                            holder.moveTo(value)
                        }
                    }
                    // State 8 is requested only when no item is pending; otherwise nothing
                    // changes.
                    8 -> if (tri.pendingItem == null) {
                        val value = state!!
                        val holder = tri.stateHolder
                        holder.requestedState = value
                        val current = holder.currentState
                        if (current == 0 || current == 8) {
                            holder.moveTo(value)
                        }
                    }

                    else -> {
                        val holder = tri.stateHolder
                        val value = state!!
                        holder.requestedState = value
                        val current = holder.currentState
                        if (current == 0 || current == 8) {
                            holder.moveTo(value)
                        }
                    }
                }
                Unit
            }

            5 -> {
                val entry = p1 as Entry
                val filter = target as EntryFilter
                // Matches entries whose id equals the filter's id.
                entry.id == filter.id
            }

            4 -> {
                // The exception is only cast, not inspected; any IOException sets m to true on the
                // target.
                val iOException = p1 as IOException
                val journal = target as l.b_2
                journal.m = true
                Unit
            }
            1 -> {
                val event = p1 as AnalyticsEvent
                val processor = target as EventProcessor
                // GDPR events are checked and stored while the processor's lock is held, so the
                // skip decision and the hand-off happen together. finally releases the lock even
                // if logging or storing throws.
                if (event.info.isGdpr()) {
                    val lock = processor.lock
                    lock.lock()
                    try {
                        if (processor.shouldSkipGdpr()) {
                            val logger = AnalyticsLog.logger
                            if (logger.enabled) {
                                logger.javaLogger.log(
                                    Level.WARNING,
                                    "Processed event gdpr skipped: $event.\nWaiting terms accept"
                                )
                            }
                        } else {
                            val logger = AnalyticsLog.logger
                            if (logger.enabled) {
                                logger.javaLogger.log(
                                    Level.FINE,
                                    "Processed event gdpr: $event.\nSkip gdpr: ${processor.shouldSkipGdpr()}"
                                )
                            }
                            processor.gdprEvents.b(event)
                        }
                    } finally {
                        lock.unlock()
                    }
                } else {
                    val consent = processor.consent
                    // Non-GDPR events that arrive before required terms are accepted go to
                    // preTermsEvents. When that is null, the ?. call skips the event, so it is not
                    // stored anywhere.
                    if (consent.isTermsRequired() && !consent.isTermsAccepted()) {
                        val logger = AnalyticsLog.logger
                        if (logger.enabled) {
                            logger.javaLogger.log(Level.FINE, "Processed event pre-terms: $event")
                        }
                        processor.preTermsEvents?.b(event)
                    } else {
                        val logger = AnalyticsLog.logger
                        if (logger.enabled) {
                            logger.javaLogger.log(Level.FINE, "Processed event: $event")
                        }
                        processor.events.b(event)
                    }
                }
                Unit
            }
            else -> {
                // Any kind not listed above casts the argument to Unit and returns whatever
                // fetchStatus returns.
                p1 as Unit
                (target as ConsentRepository).statusSource.fetchStatus()
            }
        }
    }
}
