/*
 * Builds the ConsentViewModel for the consent screen from the hub's navigator, consent manager and
 * resource provider, the given mode and the shared consent state. Each create call returns a new
 * instance.
 */
package consent.ui.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.consent.ConsentViewModel
import consent.ConsentHub
import adprefscache.ConsentState
import consentflow.ConsentMode

internal class ConsentViewModelFactory(
    private val consent: ConsentHub,
    private val mode: ConsentMode,
    private val adPrefsCache: ConsentState
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts ConsentViewModel and its supertypes, so asking for ViewModel also passes; other
        // classes throw IllegalArgumentException.
        if (!modelClass.isAssignableFrom(ConsentViewModel::class.java)) throw IllegalArgumentException("Unknown ViewModel class")
        @Suppress("UNCHECKED_CAST")
        return ConsentViewModel(
            navigator = consent.fragmentNavigator,
            mode = mode,
            consentManager = consent.component.consentManager,
            resourceProvider = consent.component.resourceProvider,
            consentState = adPrefsCache,
        ) as T
    }
}
