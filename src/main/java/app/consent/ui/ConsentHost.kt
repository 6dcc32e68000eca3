/*
 * Hosts the consent screen as a fragment and ties it to one ConsentViewModel, created lazily in
 * the fragment's own view model store by the factory from the constructor callback; store and
 * getViewModel both return that same cached instance.
 */
package app.consent.ui

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.cyvotra.ConsentRequestFragment
import store.ConsentStore

internal class ConsentHost(
        factoryProvider: (ConsentHost) -> ViewModelProvider.Factory
) : ConsentRequestFragment() {

    /**
     * Defers reading the owner, so the store and extras are resolved only when the view model is
     * first requested.
     */
    private val lazyOwner = lazy(LazyThreadSafetyMode.NONE) { this }
    val viewModelLazy = createViewModelLazy(
            viewModelClass = ConsentViewModel::class,
            storeProducer = { lazyOwner.value.viewModelStore },
            extrasProducer = { (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
            factoryProducer = { factoryProvider(this) }
    )

    override val store: ConsentStore
        get() = viewModelLazy.value

    override fun getViewModel(): ConsentViewModel {
        return viewModelLazy.value
    }
}
