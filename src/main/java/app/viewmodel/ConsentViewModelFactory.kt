/*
 * Creates a ConsentViewModel for a fragment owner, passing in the saved-state handle and the
 * injected dependencies. Each new model has its state set to the Options page before it is
 * returned.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import resources.ResourceProvider
import app.cyvotra.ConsentPage
import consent.ConsentManager
import app.consent.ui.ConsentViewModel
import tracking.ConsentLogger
import navigation.Navigator

internal class ConsentViewModelFactory(
    owner: Fragment,
    private val navigator: Navigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // modelClass must be ConsentViewModel or one of its supertypes; any other class throws an
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(ConsentViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // Each call builds a new instance. The state is set before the unchecked cast to T returns
        // it to the caller.
        return ConsentViewModel(navigator, resourceProvider, consentManager, consentLogger, handle).also {
            it.state.setValue(ConsentPage.Options)
        } as T
    }
}
