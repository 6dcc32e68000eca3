package analytics.ets

import actions.EventCountObserver
import actions.SenderStateObserver
import adapters.EventCountCheck
import adapters.FirstStartMapper
import adapters.SessionStartMapper
import callbacks.SessionStateConsumer
import com.applovin.impl.fz
import config.ConfigManager
import consumers.BatchSendObserver
import consumers.ConfigStateConsumer
import events.EventStore
import functions.ConfigStateObserver
import functions.IdentificationConsumer
import functions.IdentificationObserver
import functions.ObserverAdapter
import functions.SessionStateObserver
import functions.StatesConsumer
import handlers.ConfigObserver
import hooks.BatchResultConsumer
import identification.IdentificationApi
import lifecycle.StateSource
import listeners.ControllerCallback
import logging.AppLogger
import mappers.SenderSettingsConsumer
import mappers.SessionDelayMapper
import mappers.SessionDelayObserver
import operators.EventCountMapper
import operators.SenderSettingsObserver
import operators.SenderStateConsumer
import operators.TimerObserver
import rx.FlowBridge
import sender.EventSender
import session.SessionTracker
import steps.CountResultAdapter
import steps.FirstStartStep
import steps.SessionStartStep
import steps.TimerMapper
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Wires config, lifecycle state, identification, session, sender state and sender settings into
 * subscriptions built once in init; startBatch adds the batch-send chain.
 */
class EventBatchController(
    val config: ConfigManager,
    stateSource: StateSource,
    val eventStore: EventStore,
    val sessionTracker: SessionTracker,
    val eventSender: EventSender,
    identification: IdentificationApi,
    val logger: AppLogger
) {

    val disposables = js.d()
    /**
     * Starts true, so startBatch takes the immediate single-item start branch until something sets
     * this to false.
     */
    val ready = AtomicBoolean(true)
    /**
     * Gates startBatch: getAndSet reads and sets in one atomic step, so of concurrent callers only
     * one builds the send chain and the rest just log.
     */
    val started = AtomicBoolean(false)

    init {
        // states feeds two places: it is combined with config updates just below, and also used
        // alone as one of the six inputs of the final combination.
        val states = us.v_2(
            stateSource.observe(),
            com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2(StateMapper.INSTANCE, 10)
        )
        val configStates = hs.i_2.g(
            config.observe(),
            states,
            androidx.activity.result.a_2(ConfigStateCombiner.INSTANCE, 13)
        )
        val emptyConsumer = ns.a_2.d
        val emptyAction = ns.a_2.c
        us.g(configStates, ConfigStateConsumer(ConfigStateObserver(this, 2), 2), emptyConsumer, emptyAction).q()

        val identificationChanges = us.g(
            identification.changes,
            IdentificationConsumer(IdentificationObserver(this, 5), 3),
            emptyConsumer,
            emptyAction
        )
        val sessionStates = FlowBridge.toObservable(sessionTracker.sessionStates())
        val observedSessionStates = us.g(
            sessionStates,
            SessionStateConsumer(SessionStateObserver(this, 2), 3),
            emptyConsumer,
            emptyAction
        )
        val checkedSessionStates = us.k_2(
            observedSessionStates,
            com.renlarix.sdk.t_2(SessionStateCheck.INSTANCE, 12)
        )
        val sessionChanges = us.g(
            checkedSessionStates,
            ObserverAdapter(
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.w_2(this, 1),
                2
            ),
            emptyConsumer,
            emptyAction
        )
        val configUpdates = config.observe()
        val configChanges = us.g(
            configUpdates,
            com.adjust.sdk.c(ConfigObserver(this, 1), 1),
            emptyConsumer,
            emptyAction
        )
        val stateChanges = us.g(
            states,
            ls.e<Any?>(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.d(this, 4)::invoke),
            emptyConsumer,
            emptyAction
        )
        val senderStates = FlowBridge.toObservable(eventSender.stateTracker.states())
        val senderStateChanges = us.g(
            senderStates,
            SenderStateConsumer(SenderStateObserver(this, 2), 3),
            emptyConsumer,
            emptyAction
        )
        val senderSettings = eventSender.settings.asObservable()
        val senderSettingsChanges = us.g(
            senderSettings,
            SenderSettingsConsumer(SenderSettingsObserver(this, 2), 1),
            emptyConsumer,
            emptyAction
        )
        // StatesCombiner gets the six change streams in the argument order below; reordering those
        // arguments changes which value reaches which parameter.
        val combiner = ns.a_2.b_2(fz(StatesCombiner.INSTANCE, 13))
        val combined = hs.i_2.f(
            hs.d.b,
            combiner,
            identificationChanges,
            sessionChanges,
            configChanges,
            stateChanges,
            senderStateChanges,
            senderSettingsChanges
        )
        us.g(combined, StatesConsumer(ControllerCallback(this, 3), 1), emptyConsumer, emptyAction).q()
    }

    companion object {

        @JvmStatic
        fun startBatch(controller: EventBatchController) {
            val alreadyStarted = controller.started.getAndSet(true)
            val logger = controller.logger
            if (alreadyStarted) {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[BATCH] Already started, skipped")
                }
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[BATCH] Starting")
                }
                val startTrigger: hs.n_2<*>
                // When ready, the start trigger fires at once from a single Unit item. Otherwise
                // it waits for the first filtered session state, then a delay in seconds, and then
                // maps the result through SessionWaitResult.
                if (controller.ready.get()) {
                    val item = Unit
                    // item is Unit, so this null check always passes.
                    ns.b_2.a(item, "item is null")
                    val just = vs.j_2(item)
                    startTrigger = vs.g(just, FirstStartMapper(FirstStartStep(controller, 3), 3))
                } else {
                    val sessionStates = controller.sessionTracker.sessionStates()
                    val sessionObservable = FlowBridge.toObservable(FilteredSessionStates(sessionStates))
                    val firstSessionState = us.i_2(sessionObservable)
                    val sessionStarted = vs.g(firstSessionState, SessionStartMapper(SessionStartStep(controller, 1), 4))
                    val unit = TimeUnit.SECONDS
                    val scheduler = gt.a_2.b
                    ns.b_2.a(unit, "unit is null")
                    val delayed = vs.d(sessionStarted, unit, scheduler)
                    val afterDelay = vs.g(delayed, SessionDelayMapper(SessionDelayObserver(controller, 2), 2))
                    startTrigger = vs.k_2(
                        afterDelay,
                        androidx.compose.ui.graphics.colorspace.e(SessionWaitResult.INSTANCE, 11)
                    )
                }
                // The interval is read once here, so later config changes do not alter a timer
                // that is already running.
                val interval = controller.config.current().batchIntervalSeconds
                val unit = TimeUnit.SECONDS
                val scheduler = gt.a_2.b
                ns.b_2.a(unit, "unit is null")
                val timer = vs.p_2(interval, unit, scheduler)
                val timerFired = vs.g(timer, TimerMapper(TimerObserver(controller, 2), 2))
                val timerTrigger = vs.k_2(
                    timerFired,
                    androidx.compose.ui.graphics.colorspace.j_2(TimerResult.INSTANCE, 15)
                )
                val stats = controller.eventStore.repository.stats
                // The count trigger takes only the first count that passes EventCountCheck; later
                // counts are ignored for this chain.
                val countCheck = com.applovin.impl.sdk.ad.e(EventCountCheck(controller, 1), 8)
                val counts = stats.counts
                val checkedCounts = us.k_2(counts, countCheck)
                val firstCount = us.i_2(checkedCounts)
                val countReached = vs.g(firstCount, EventCountMapper(EventCountObserver(controller, 1), 3))
                val countTrigger = vs.k_2(countReached, CountResultAdapter(EventCountResult.INSTANCE, 13))
                // The start, timer and count triggers are built independently and handed over
                // together as one list.
                val triggers: Iterable<hs.n_2<*>> = listOf(startTrigger, timerTrigger, countTrigger)
                val firstTrigger = vs.a_2(triggers)
                // The send step runs after switching to the scheduler named io here, not on the
                // thread that fired the trigger.
                val io = gt.a_2.c
                val onIo = vs.l_2(firstTrigger, io)
                val sent = vs.h(onIo, com.applovin.impl.sdk.ad.j_2(BatchSendObserver(controller, 2), 14))
                val recovered = vs.m_2(sent, androidx.work.impl.c(controller, 15), null)
                val disposable = vs.g(recovered, BatchResultConsumer(BatchCompletionObserver(controller, 0), 2)).e()
                // The chain's disposable is kept in disposables along with the controller's other
                // subscriptions.
                controller.disposables.a(disposable)
            }
        }
    }
}
