/*
 * Turns remote config plus ETS consent into one enabled flag and reacts to its changes. `init`
 * combines both streams and pushes each result into `enabledSubject`. `registering` listens to it.
 * When enabled, it saves non-immediate events from the buffer one at a time and publishes true on
 * `state`. When disabled, it drops that subscription, publishes false, and deletes stored events
 * on an io thread. `registering` is declared before `init`, so it is already subscribed when the
 * first combined value arrives. The publish subject replays nothing to late subscribers.
 */
package analytics.ets

import config.ConfigManager
import consent.ConsentProvider
import consumer.EventConsumer
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.logging.Level
import logging.Logger2
import sender.EventSender
import sender.TrackedEvent

class EventRegistrar(
    val settings: ConfigManager,
    consentProvider: ConsentProvider,
    val eventSender: EventSender,
    val consumers: List<EventConsumer>,
    val logger: Logger2,
) {
    val disposables = CompositeDisposable()
    val eventBuffer: PublishSubject<TrackedEvent> = PublishSubject.create()
    /**
     * Serialized so `onNext` calls from different threads reach `registering` one at a time.
     */
    val enabledSubject: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()

    val log: Logger2 get() = logger
    val events: Observable<TrackedEvent> get() = eventBuffer
    /**
     * Holds at most one saving subscription; each `set` disposes the previous one.
     */
    val subscription = SerialDisposable()

    /** Whether events are registered: now, then each change. */
    val state: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * `state` starts at false, so a new subscriber sees the current value immediately.
     */
    val stateListener: (Boolean) -> Unit = state::onNext

    /**
     * While enabled, batched events are saved (immediate ones are the immediate controller's);
     * once disabled, the stored events are deleted.
     */
    private val registering = enabledSubject.distinctUntilChanged().subscribe { enabled ->
        if (enabled) {
            if (log.enabled) {
                log.logger.log(Level.INFO, "[REG] Start registering events")
            }
            // `concatMapCompletable` saves events strictly in arrival order; the next save starts
            // only after the previous one completes.
            val saving = events.filter { !it.isImmediate }
                .concatMapCompletable { EventMapperFunction(this, 0)(it) as Completable }
                .subscribe()
            subscription.set(saving)
            stateListener(true)
        } else {
            if (log.enabled) {
                log.logger.log(Level.INFO, "[REG] Stop registering events, deleting events from db")
            }
            // Disposing the saving subscription first keeps events that arrive during cleanup from
            // being written.
            subscription.set(null)
            stateListener(false)
            Completable.fromAction(CleanupTask(this)).subscribeOn(Schedulers.io()).subscribe({
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[REG] All events are removed successfully")
                }
            }, { error ->
                if (log.enabled) {
                    log.logger.log(Level.SEVERE, "[REG] Error on delete all events: ${error.message}")
                }
            })
        }
    }

    init {
        val config = settings.observe()
        // The mapper is typed `(Any) -> Any`, hence the `Boolean` cast in the combiner below.
        val etsEnabled = consentProvider.state().map(ConditionalFunction.ETS_ENABLED)
        // Emits only after both config and consent have produced a value, then on every change of
        // either.
        Observable.combineLatest(
            config,
            etsEnabled,
        ) { remoteConfig, isEtsEnabled -> remoteConfig.isEnabled && isEtsEnabled as Boolean }
            .doOnNext { enabled -> enabledSubject.onNext(enabled) }
            .subscribe()
    }

    fun registerEvent(event: TrackedEvent) {
        val config = settings.current()
        // Checks only the current config, not consent. With consent off, events still reach
        // consumers, but the buffer then has no saving subscriber.
        if (config.isEnabled) {
            for (consumer in consumers) {
                consumer.accept(event)
            }
            eventBuffer.onNext(event)
        } else {
            if (logger.isLoggable) {
                logger.delegate.log(Level.INFO, "[REG] Event rejected: config disabled. Event name: ${event.name}")
            }
        }
    }
}
