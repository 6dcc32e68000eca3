// Stand-in for androidx.savedstate: an owner's registry of state providers, saved into and
// restored from the owner's instance state.
package androidx.savedstate

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

interface SavedStateRegistryOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}

class SavedStateRegistry {
    private val providers = LinkedHashMap<String, SavedStateProvider>()
    private var restored: Bundle? = null

    fun interface SavedStateProvider {
        fun saveState(): Bundle
    }

    fun registerSavedStateProvider(key: String, provider: SavedStateProvider) {
        require(providers.putIfAbsent(key, provider) == null) { "SavedStateProvider with the given key is already registered" }
    }

    fun unregisterSavedStateProvider(key: String) {
        providers.remove(key)
    }

    /** What was saved under [key] before the owner was recreated, handed out once. */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        val state = restored?.getBundle(key)
        restored?.remove(key)
        return state
    }

    fun performRestore(savedState: Bundle?) {
        restored = savedState?.getBundle(KEY)
    }

    fun performSave(outBundle: Bundle) {
        val state = Bundle()
        restored?.let { state.putAll(it) }
        providers.forEach { (key, provider) -> state.putBundle(key, provider.saveState()) }
        if (!state.isEmpty) outBundle.putBundle(KEY, state)
    }

    private companion object {
        const val KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
