/*
 * A consent fragment whose view model is created lazily on first use. The factory comes from the
 * constructor function applied to this fragment, the store from this fragment's ViewModelStore,
 * and extras from its default creation extras. Both the store and getViewModel return the same
 * lazily built instance.
 */
package app.viewmodel

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.cyvotra.ConsentRequestFragment
import app.cyvotra.ConsentViewModelBase
import app.consent.ui.ConsentViewModel
import store.ConsentStore

internal class ConsentFragment(factoryProvider: (ConsentFragment) -> ViewModelProvider.Factory) : ConsentRequestFragment() {

    /**
     * Nothing is built until first read; later reads return the same object for this fragment's
     * store.
     */
    private val viewModelLazy: Lazy<ConsentViewModel>

    init {
        // The factory function is not called here. It is called only when the lazy view model is
        // first resolved.
        val factoryProducer = ViewModelFactoryProvider(factoryProvider, this)
        // The store owner is resolved once and shared by the store and extras producers.
        val owner = lazy(
            mode = LazyThreadSafetyMode.NONE,
            initializer = { this },
        )
        viewModelLazy = createViewModelLazy(
            viewModelClass = ConsentViewModel::class,
            storeProducer = { owner.value.viewModelStore },
            extrasProducer = ViewModelExtrasProvider(owner),
            factoryProducer = factoryProducer,
        )
    }

    /**
     * Reading store before getViewModel, or the other way round, creates the view model the first
     * time and reuses it afterwards.
     */
    override val store: ConsentStore get() = viewModelLazy.value

    override fun getViewModel(): ConsentViewModelBase = viewModelLazy.value
}
