/*
 * Builds ConsentViewModel instances with their collaborators and a SavedStateHandle scoped to the
 * given fragment, and starts each one on the Terms page.
 */
package app.consent.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.cyvotra.ConsentPage
import consent.ConsentManager
import resources.ResourceProvider
import tracking.ConsentLogger
import navigation.Navigator as ConsentNavigator

/**
 * Because the default arguments are null, the SavedStateHandle starts empty unless there is
 * restored state.
 */
internal class ConsentViewModelFactory(
        owner: Fragment,
        val navigator: ConsentNavigator,
        val consentManager: ConsentManager,
        val consentLogger: ConsentLogger,
        val resourceProvider: ResourceProvider
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return when {
            // isAssignableFrom also matches any supertype of ConsentViewModel, so a request for a
            // parent class still gets this model; unrelated classes throw
            // IllegalArgumentException.
            modelClass.isAssignableFrom(ConsentViewModel::class.java) -> {
                ConsentViewModel(navigator, resourceProvider, consentManager, consentLogger, handle)
                        .apply { state.setValue(ConsentPage.Terms) } as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
