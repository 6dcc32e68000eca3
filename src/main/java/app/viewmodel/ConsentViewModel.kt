/*
 * Passes all dependencies to ConsentViewModelBase and adds attach and detach hooks. Both hooks act
 * only when the inherited API_LEVEL flag is true.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.cyvotra.ConsentPage
import app.cyvotra.ConsentViewModelBase
import resources.ResourceProvider
import consent.ConsentManager
import consentlog.ConsentLogger
import navigation.Navigator

internal class ConsentViewModel(
    navigator: Navigator,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentLogger,
    testMode: SavedStateHandle,
) : ConsentViewModelBase(navigator, resourceProvider, consentManager, consentLogger, testMode) {

    /**
     * When the flag is true, attaching advances the navigator to its next page; when it is false,
     * nothing happens.
     */
    public override fun onAttach() {
        if (this.API_LEVEL) {
            navigator.showNext()
        }
    }

    public override fun onDetach() {
        if (this.API_LEVEL) {
            navigator.showPage((null as ConsentPage.Screen?)!!.state)
        }
    }
}
