/*
 * Runs the start of the consent flow as a suspending extension of ConsentViewModel. A flow that is
 * not started from the start only subscribes to navigation. A start-time flow posts Ready, waits
 * one second, subscribes, and then decides from the region and its applies state whether to
 * request consent. That Completable is chained with a second request, made only if no step has
 * been published yet, and the call returns when the chain completes.
 */
package com.lorrafen.consent2.ui.consent

import consent.ConsentManager
import consentlog.LoggingConfig as ConsentLogger
import applies.AppliesState
import applies.Region
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import io.reactivex.Completable
import java.util.logging.Level

internal suspend fun ConsentViewModel.onStartConsentFlow(
    fromStart: Boolean
) {
    if (!fromStart) {
        subscribeToConsentNavigation(false)
        return
    }
    mutableState.postValue(ConsentViewState.Ready)
    withContext(Dispatchers.Default) {
        delay(1000L)
    }
    // The subscription is made after Ready is posted and the delay has passed, so the awaited step
    // is read from the subject only after that.
    subscribeToConsentNavigation(true)

    val logConfig = ConsentLogger.logger
    if (logConfig.isEnabled) {
        logConfig.delegate.log(Level.CONFIG, "[ConsentManager] consent flow started")
    }
    val regionManager = consentManager.regionManager
    // An unknown region always requests consent. A known region requests only when the flow is
    // unfinished and the applies state is unresolved or resolved as not applied.
    val consentFlow = if (regionManager.region != Region.UNKNOWN) {
        if (!consentManager.isConsentFlowFinished()) {
            val appliesState = regionManager.appliesState.value
            if (appliesState !is AppliesState.Resolved || !appliesState.result.isApplied) {
                ConsentManager.requestConsent(consentManager)
            } else {
                Completable.complete()
            }
        } else {
            Completable.complete()
        }
    } else {
        ConsentManager.requestConsent(consentManager)
    }

    // Then the step the flow is at, unless the request published one (GDPR resolved as applying).
    consentFlow.andThen(Completable.defer {
        // defer checks hasValue only when the first Completable completes, not when the chain is
        // built.
        if (consentManager.nextStepSubject.hasValue()) Completable.complete() else ConsentManager.requestConsent(consentManager)
    }).await()
}
