/*
 * Drives the consent screen's state. onStart launches the start flow in viewModelScope, and that
 * flow calls subscribeToConsentNavigation to await the first step the consent manager emits. If
 * the posted state is not Loading, the step is published at once: ShowConsent is posted and, for a
 * start-time flow, a page opens through the navigator. If the posted state is Loading, the step is
 * only stored in currentState, so that handleBack can publish it or finish later. Observers read
 * state, which drops a value equal to the one before it.
 */
package com.lorrafen.consent2.ui.consent

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.cyvotra.ConsentPage
import common.resources.ResourceProvider
import consent.ConsentManager
import consent.ConsentStep
import consent.navigation.ConsentNavigator
import adprefscache.ConsentState
import consentflow.ConsentMode
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import navigation.Navigator

internal class ConsentViewModel(
    internal val navigator: ConsentNavigator,
    val mode: ConsentMode,
    internal val consentManager: ConsentManager,
    val resourceProvider: ResourceProvider,
    val consentState: ConsentState
) : ViewModel() {

    /**
     * Holds a step that was kept back while Loading was posted. Only subscribeToConsentNavigation
     * sets it, and only handleBack reads it.
     */
    private var currentState: ConsentViewState? = null

    internal val mutableState: MutableLiveData<ConsentViewState> = MutableLiveData()
    /**
     * Filters out a posted value equal to the previous one, so posting Ready or Finished twice
     * reaches observers once.
     */
    internal val state: LiveData<ConsentViewState> = mutableState.distinctUntilChanged()

    internal lateinit var resultLauncher: ActivityResultLauncher<IntentSenderRequest>

    /** Opens the screens a mode starts with. */
    internal val screenRouter = Navigator(navigator)

    internal fun onStart(fromStart: Boolean) {
        viewModelScope.launch {
            onStartConsentFlow(fromStart)
        }
    }

    internal fun resetConsent() {
        navigator.apply {
            // Clears the navigator's back stack first. Finished is then delivered through
            // postValue on the main thread, after this call returns.
            backStack.clear()
        }
        mutableState.postValue(ConsentViewState.Finished)
    }

    internal fun handleBack() {
        // Branches on the held-back state, not on mutableState. A stored ShowConsent is published
        // with fromStart true, so its start page opens, and a stored Finished resets.
        when (currentState) {
            is ConsentViewState.Finished -> {
                resetConsent()
            }
            is ConsentViewState.ShowConsent -> {
                publishResult((currentState as ConsentViewState.ShowConsent).requestState, true)
            }
            is ConsentViewState.Ready -> {}
            is ConsentViewState.Loading, null -> {
                // With nothing held back, a Loading screen is released to Ready.
                // mutableState.value does not yet show a postValue that has not been dispatched.
                if (mutableState.value == ConsentViewState.Loading) {
                    mutableState.postValue(ConsentViewState.Ready)
                }
            }
        }
    }

    internal fun subscribeToConsentNavigation(
        fromStart: Boolean
    ) {
        viewModelScope.launch {
            // Takes only the first emission of the subject, or its error, which fails this
            // coroutine. The coroutine suspends on it without blocking.
            val result = consentManager.nextStepSubject.firstOrError().await()

            if (result != ConsentStep.FINISH) {
                // While Loading is shown, the step is only stored, so the page opens later from
                // handleBack.
                if (mutableState.value == ConsentViewState.Loading) {
                    currentState = ConsentViewState.ShowConsent(result)
                } else {
                    publishResult(result, fromStart)
                }
            } else {
                if (mutableState.value == ConsentViewState.Loading) {
                    currentState = ConsentViewState.Finished
                } else {
                    resetConsent()
                }
            }
        }
    }

    private fun publishResult(
        result: ConsentStep,
        fromStart: Boolean
    ) {
        mutableState.postValue(ConsentViewState.ShowConsent(result))

        if (fromStart) {
            // the second step opens the consent page directly, all others start with the policy
            val startPage = when (result.ordinal) {
                // Example: a step with ordinal 1 opens Ads(0), and one with ordinal 0 or 2 opens
                // Terms.
                1 -> ConsentPage.Ads(0)
                else -> ConsentPage.Terms
            }
            navigator.openPage(startPage)
        }
    }
}
