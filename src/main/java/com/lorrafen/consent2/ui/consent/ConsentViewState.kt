package com.lorrafen.consent2.ui.consent

import consent.RequestState

/**
 * The states the view model posts to ConsentActivity. Loading causes no UI change there.
 */
internal sealed interface ConsentViewState {
    object Loading : ConsentViewState
    object Finished : ConsentViewState
    data class ShowConsent(val requestState: RequestState) : ConsentViewState
    object Ready : ConsentViewState
}
