/*
 * Handles values from event streams, choosing one of five behaviours by the arity fixed at
 * construction. They report load states to a session channel, forward id errors, track batch
 * readiness from session state codes, switch immediate event sending on or off, and report
 * tracking state changes. Each branch casts both the target and the argument, so a mismatched type
 * fails at the cast. Arities other than 0 to 3 take the last branch.
 */
package app.tasks

import com.lorrafen.analytics.event.CustomEvent
import analytics.ets.EventBatchController
import analytics.ets.ImmediateEventController
import ids.IdFetcher
import lat.LatTracker
import loadstate.LoadState
import analytics.Analytics
import java.util.logging.Level

/**
 * Event stream callback that runs one of several actions on [target], chosen by [arity].
 */
class EventLambda(
    val target: Any,
    val arity: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (this.arity) {
            0 -> {
                val it = p1 as LoadState
                val tracker = this.target as StabilityTracker
                // A load state without ad info counts as no ad, and only its type is sent;
                // otherwise the whole state is emitted.
                if (it.adInfo == null) {
                    tracker.sessionChannel.emitNoAd(it.type)
                } else {
                    tracker.sessionChannel.emitLoaded(it)
                }
                return
            }
            1 -> {
                val error = p1 as Throwable
                (this.target as IdFetcher).emitter.onError(error)
                return
            }
            2 -> {
                val intP1 = p1 as Int?
                val isActive = intP1 != 104 && intP1 != 102
                val obj = this.target as EventBatchController

                val logger = obj.logger
                if (logger.isEnabled) {
                    logger.delegate.log(Level.INFO, "[BATCH] Session active state changed, isActive: $isActive")
                }

                obj.ready.set(!isActive)
                return
            }
            3 -> {
                val enabled = p1 as Boolean
                val iec = this.target as ImmediateEventController

                if (enabled) {
                    val str2 = "[IMM] Start immediate events sending"

                    val level = Level.INFO
                    val logger = iec.logger
                    if (logger.isEnabled) {
                        logger.delegate.log(level, str2)
                    }

                    // Enabling stores the result of the chain built over the controller's events,
                    // with sendEvent applied to each event; disabling clears the stored value to
                    // null.
                    iec.pendingEvents.set(us.o_2(iec.controller.events, { event -> iec.sendEvent(event) }).q())
                } else {
                    val level = Level.INFO

                    val logger = iec.logger
                    val str2 = "[IMM] Stop immediate events sending"
                    if (logger.isEnabled) {
                        logger.delegate.log(level, str2)
                    }

                    iec.pendingEvents.set(null)
                }
                return
            }
            else -> {
                val it = p1 as Boolean
                // The event's parameters come from the tracker's state provider, not from the
                // delivered value.
                val builder = CustomEvent.AnalyticsEventBuilder("gdpr_lat_state_changed")
                (target as LatTracker).analytics.latStateProvider.fill(builder)
                val analyticsEvent = builder.build()
                Analytics.instance.registerEvent(analyticsEvent)
                return
            }
        }
    }
}
