// Stand-in for lifecycle-viewmodel: ViewModelStore(Owner), ViewModelProvider with its Factory,
// HasDefaultViewModelProviderFactory and ViewModelLazy.
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/** Keeps an owner's view models by key; clear() clears them all. */
open class ViewModelStore {
    private val map = LinkedHashMap<String, ViewModel>()

    fun put(key: String, viewModel: ViewModel) {
        map.put(key, viewModel)?.clear()
    }

    operator fun get(key: String): ViewModel? = map[key]

    fun clear() {
        val models = map.values.toList()
        map.clear()
        models.forEach { it.clear() }
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
}

interface HasDefaultViewModelProviderFactory {
    val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty
}

open class ViewModelProvider @JvmOverloads constructor(
    private val store: ViewModelStore,
    private val factory: Factory,
    private val extras: CreationExtras = CreationExtras.Empty,
) {
    interface Factory {
        fun <T : ViewModel> create(modelClass: Class<T>): T

        fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
    }

    operator fun <T : ViewModel> get(modelClass: Class<T>): T {
        val name = requireNotNull(modelClass.canonicalName) { "Local and anonymous classes can not be ViewModels" }
        return get("$DEFAULT_KEY:$name", modelClass)
    }

    /** The model kept under [key], or a new one from the factory, kept from now on. */
    operator fun <T : ViewModel> get(key: String, modelClass: Class<T>): T {
        val kept = store[key]
        if (modelClass.isInstance(kept)) return modelClass.cast(kept)!!
        return factory.create(modelClass, extras).also { store.put(key, it) }
    }

    private companion object {
        const val DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey"
    }
}

/** Gets the model from the store the first time it is read, then keeps it. */
class ViewModelLazy<VM : ViewModel> @JvmOverloads constructor(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    private val extrasProducer: () -> CreationExtras = { CreationExtras.Empty },
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() = cached ?: ViewModelProvider(storeProducer(), factoryProducer(), extrasProducer())
            .get(viewModelClass.java).also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
