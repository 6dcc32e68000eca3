/*
 * Wires the ads consent page into the consent flow. The fragment gets its view model lazily, from
 * its own store, through the injected factory; AdsConsentViewModelFactory starts each new model on
 * ConsentPage.Ads(0). The view model arms a pending flag when the flow reaches SHOW_ADS_CONSENT.
 * The first grant after that accepts everything, then publishes the manager's next step.
 */
package consentpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import adpreferences.acceptAll
import app.cyvotra.ConsentPage
import app.cyvotra.ConsentRequestFragment
import app.cyvotra.ConsentViewModel
import consent.ConsentManager
import consent.ConsentStep
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.Navigator
import resources.ResourceProvider
import screens.ConsentMode
import store.ConsentStore
import tracking.ConsentLogger

/** The ads consent page: accept all, or manage the options in the ad preferences. */
internal class ConsentPageFragment(
    private val factoryProvider: (ConsentPageFragment) -> ViewModelProvider.Factory,
) : ConsentRequestFragment() {

    /**
     * Created on first use of store or getViewModel, and both return this one instance.
     */
    private val viewModelLazy = createViewModelLazy(AdsConsentViewModel::class, { viewModelStore }, factoryProducer = { factoryProvider(this) })

    override val store: ConsentStore
        get() = viewModelLazy.value

    override fun getViewModel(): AdsConsentViewModel = viewModelLazy.value
}

internal class AdsConsentViewModel(
    navigator: Navigator,
    resourceProvider: ResourceProvider,
    consentManager: ConsentManager,
    consentLogger: ConsentLogger,
    savedState: SavedStateHandle,
) : ConsentViewModel(navigator, resourceProvider, consentManager, consentLogger, savedState) {

    /** All purposes, vendors and partners accepted; the flow goes on. */
    override fun onConsentGranted() {
        // Cleared before the call, so repeated grants while acceptAll runs do nothing; an error
        // sets it back so the user can grant again.
        if (!adsConsentPending) return
        adsConsentPending = false
        // Results arrive on the main thread, where the next step is published.
        consentManager.acceptAll().observeOn(AndroidSchedulers.mainThread()).subscribe(
            { consentManager.nextStepSubject.onNext(consentManager.nextStep()) },
            { adsConsentPending = true },
        )
    }

    /**
     * Opens the full ad preferences in default mode instead of granting.
     */
    override fun onOptionsLink() = navigator.openAdsConsent(ConsentMode.DEFAULT)

    override fun onStateChanged(state: ConsentStep) {
        super.onStateChanged(state)
        // Only SHOW_ADS_CONSENT arms the grant; other steps leave the flag as it is.
        if (state == ConsentStep.SHOW_ADS_CONSENT) adsConsentPending = true
    }
}

internal class AdsConsentViewModelFactory(
    owner: Fragment,
    private val navigator: Navigator,
    private val consentManager: ConsentManager,
    private val consentLogger: ConsentLogger,
    private val resourceProvider: ResourceProvider,
) : AbstractSavedStateViewModelFactory(owner, null) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        require(modelClass.isAssignableFrom(AdsConsentViewModel::class.java)) { "Unknown ViewModel class" }
        return AdsConsentViewModel(navigator, resourceProvider, consentManager, consentLogger, handle)
            .apply { state.value = ConsentPage.Ads(0) } as T
    }
}
