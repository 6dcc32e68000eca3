/*
 * Decides when to send a batch of stored events. Six readiness streams are combined into one flag;
 * when it turns true and no send is under way, startBatch builds a chain that fires on the first
 * of a start trigger, a timer or a stored-event count reaching the threshold, then runs
 * BatchSendTask on the io scheduler. The started flag makes further start calls skip while it is
 * set, and isPaused lets a server-availability signal restart sending only while the inputs are
 * ready.
 */
package analytics.ets

import app.consent.ConsentActionLambda2
import config.ConfigManager
import events.EventStore
import identification.Identification
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.rx3.asObservable
import lifecycle.ApplicationTracker
import logging.Logger2
import sender.EventSender
import session.SessionTracker
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

class EventBatchController(
    val config: ConfigManager,
    stateSource: ApplicationTracker,
    val eventStore: EventStore,
    val sessionTracker: SessionTracker,
    val eventSender: EventSender,
    identification: Identification,
    val logger: Logger2
) {

    val disposables = CompositeDisposable()
    /**
     * Starts true, so a startBatch before any session state arrives fires its start trigger at
     * once; each later session state overwrites it.
     */
    val ready = AtomicBoolean(true)
    /**
     * Set atomically by startBatch; while true every further start call is skipped. Nothing in
     * this class clears it.
     */
    val started = AtomicBoolean(false)

    val isSending: AtomicBoolean get() = started
    val log: Logger2 get() = logger

    /** Set while the inputs below are not all ready: a drained batch then starts no next one. */
    val isPaused = AtomicBoolean(false)
    val serverAvailability get() = eventSender.client.availability

    init {
        // Each ID is pushed into the client's adids subject, which the combined stream reads below
        // through hide().
        identification.adjustId().subscribe { eventSender.client.adids.onNext(it) }
        val identificationChanges = eventSender.client.adids.hide()
        // States 104 and 102 count as inactive and set ready to true; any other state, such as
        // 101, sets ready to false, so startBatch then waits for the next session start.
        val sessionStates = sessionTracker.sessionStates().asObservable().doOnNext { state ->
            val isActive = state != 104 && state != 102
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Session active state changed, isActive: $isActive")
            }
            ready.set(!isActive)
        }
        // doOnNext runs before this filter, so rejected states still update ready but never reach
        // combineLatest.
        val sessionChanges = sessionStates.filter(StateAcceptedCheck::invoke)
        val configChanges = config.observe().map { it.isEnabled }
        // The app in the foreground.
        val stateChanges = stateSource.stateChanges(false).asObservable().map { it == 101 }
        val senderStateChanges = eventSender.client.connection.asObservable()
        val senderSettingsChanges = eventSender.enabledStates()
        // AllFlagsPredicate gets the six change streams in the argument order below; reordering
        // those arguments changes which value reaches which parameter.
        val combined = Observable.combineLatest(
            identificationChanges,
            sessionChanges,
            configChanges,
            stateChanges,
            senderStateChanges,
            senderSettingsChanges,
            AllFlagsPredicate::invoke
        )
        // combineLatest emits nothing until all six streams have emitted once;
        // distinctUntilChanged then passes only flips, so a repeated true does not call start
        // again.
        disposables.add(combined.distinctUntilChanged().subscribe { isReady ->
            isPaused.set(!isReady)
            if (isReady && !isSending.get()) {
                start(this)
            } else if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Skip iteration: isReady=$isReady")
            }
        })
        // A call that gets past isPaused is still dropped by startBatch while started is set.
        disposables.add(serverAvailability.changes.subscribe { isAvailable ->
            if (logger.isEnabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Server availability change received, isAvailable: $isAvailable")
            }
            if (isAvailable && !isPaused.get()) {
                start(this)
            }
        })
    }

    companion object {

        @JvmStatic
        fun start(controller: EventBatchController) = startBatch(controller)

        @JvmStatic
        fun startBatch(controller: EventBatchController) {
            // getAndSet checks and sets in one step, so two threads calling at once cannot both
            // build a chain.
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
                val startTrigger: Single<Unit>
                // When ready, the start trigger fires at once. Otherwise it waits for the next
                // session start.
                if (controller.ready.get()) {
                    startTrigger = Single.just(Unit)
                } else {
                    // drop(1) skips the first emitted state, so only a later state 101 completes
                    // the start trigger.
                    val sessionStates = controller.sessionTracker.sessionStates().drop(1)
                    val sessionObservable = FilteredSessionFlow(sessionStates).asObservable()
                    startTrigger = sessionObservable.firstOrError().map { }
                }
                val interval = controller.config.current().batchIntervalSeconds
                // The interval is read once per chain: with batchIntervalSeconds 30, this fires 30
                // seconds after the chain starts.
                val timerTrigger = Single.timer(interval, TimeUnit.SECONDS, Schedulers.computation())
                    .map { ConsentActionLambda2(controller, 2)(it) as Unit }
                val stats = controller.eventStore.repository.stats
                // The count trigger takes only the first count that reaches the threshold of the
                // config then; later counts are ignored for this chain.
                val counts = stats.counts
                // Combining with config.observe makes a threshold change apply to the count
                // already reached.
                val countTrigger = Observable.combineLatest(counts, controller.config.observe()) { count, config ->
                    count to config.batchThreshold
                }.filter { (count, threshold) ->
                    // Equality already counts as reached: with a threshold of 50, a count of 50
                    // passes.
                    count >= threshold
                }.firstOrError().map { (count, _) ->
                    if (logger.isEnabled) {
                        logger.delegate.log(Level.INFO, "[BATCH] Events count trigger: $count")
                    }
                }
                val triggers = listOf(startTrigger, timerTrigger, countTrigger)
                // Single.amb subscribes to all three and takes whichever signals first, disposing
                // the rest; an error signalled first also wins.
                val firstTrigger = Single.amb(triggers)
                // The send step runs on the io scheduler, not on the thread that fired the trigger.
                val disposable = firstTrigger.observeOn(Schedulers.io())
                    .flatMap { Single.fromCallable(BatchSendTask(controller)) }
                    .onErrorReturn { error ->
                        if (logger.isEnabled) {
                            logger.delegate.log(Level.SEVERE, "[BATCH] Error on batch send", error)
                        }
                        -1
                    }
                    .subscribe { result -> BatchSendResultHandler(controller, 0)(result) }
                // Held in the composite so the chain can be disposed with the controller's other
                // subscriptions.
                controller.disposables.add(disposable)
            }
        }
    }
}
