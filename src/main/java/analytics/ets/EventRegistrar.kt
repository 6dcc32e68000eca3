package analytics.ets

import consent.ConsentProvider
import consumer.EventConsumer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.logging.Level
import logging.Logger2
import sender.EventSender
import sender.TrackedEvent
import settings.SettingsHolder

class EventRegistrar(
    val settings: SettingsHolder,
    consentProvider: ConsentProvider,
    val eventSender: EventSender,
    val consumers: List<EventConsumer>,
    val logger: Logger2,
    val batchConfig: BatchConfig,
) {
    val disposables = CompositeDisposable()
    val eventBuffer: PublishSubject<TrackedEvent> = PublishSubject.create()
    /**
     * Serialized so that onNext may be called from any thread without breaking the Subject's
     * one-at-a-time contract.
     */
    val enabledSubject: Subject<Boolean> = PublishSubject.create<Boolean>().toSerialized()

    init {
        val config = settings.observeConfig()
        val etsEnabled = consentProvider.state().map(ConditionalFunction.ETS_ENABLED)
        // Emits nothing until both config and consent have emitted at least once; enabled is true
        // only when both sides are true.
        Observable.combineLatest(
            config,
            etsEnabled,
        ) { remoteConfig, isEtsEnabled -> remoteConfig.isEnabled() && isEtsEnabled as Boolean }
            .doOnNext { enabled -> enabledSubject.onNext(enabled) }
            .subscribe()
    }

    fun registerEvent(event: TrackedEvent) {
        val config = settings.config()
        // Only the current config flag is checked here, not ETS consent; a rejected event reaches
        // neither the consumers nor the buffer.
        if (config.isEnabled()) {
            for (consumer in consumers) {
                consumer.accept(event)
            }
            // Consumers always see the event before the buffer's subscribers do.
            eventBuffer.onNext(event)
        } else {
            if (logger.isLoggable) {
                logger.delegate.log(Level.INFO, "[REG] Event rejected: config disabled. Event name: ${event.name}")
            }
        }
    }
}
