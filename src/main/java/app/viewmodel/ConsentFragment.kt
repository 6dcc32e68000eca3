package app.viewmodel

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.cyvotra.ConsentRequestFragment
import app.cyvotra.ConsentViewModelBase
import browser.ViewModelFlowProvider
import com.moloco.sdk.internal.publisher.t_2
import com.moloco.sdk.internal.publisher.u_2
import store.ConsentStore

public class ConsentFragment(factoryProvider: (ConsentFragment) -> ViewModelProvider.Factory) : ConsentRequestFragment() {

    private val viewModelLazy: Lazy<ConsentViewModel>

    init {
        // The factory receives this fragment when the view model is first created.
        val factoryProducer = ViewModelFactoryProvider(factoryProvider, this)
        // The store owner is resolved once and shared by the store and extras producers.
        val owner = lazy(
            mode = LazyThreadSafetyMode.NONE,
            initializer = t_2(ViewModelFlowProvider(this, 2), 1),
        )
        // The view model is created on first access, not at construction.
        viewModelLazy = createViewModelLazy(
            viewModelClass = ConsentViewModel::class,
            storeProducer = u_2(owner, 2),
            extrasProducer = ViewModelExtrasProvider(owner),
            factoryProducer = factoryProducer,
        )
    }

    /**
     * consentStore and viewModel return the same instance.
     */
    override val consentStore: ConsentStore get() = viewModelLazy.value

    override val viewModel: ConsentViewModelBase get() = viewModelLazy.value
}
