// Stand-in for lifecycle-viewmodel-savedstate's SavedStateHandle: a view model's key-value
// state, kept across process death through its owner's SavedStateRegistry.
package androidx.lifecycle

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistry
import java.io.Serializable

/** The arguments of the owner (fragment arguments, activity extras) in its default extras. */
@JvmField
val DEFAULT_ARGS_KEY = object : CreationExtras.Key<Bundle> {}

class SavedStateHandle(initialState: Map<String, Any?> = emptyMap()) {
    private val regular = LinkedHashMap(initialState)

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String): T? = regular[key] as T?

    operator fun <T> set(key: String, value: T?) {
        require(value == null || value is Parcelable || value is Serializable || value is Bundle) {
            "Can't put value with type ${value!!::class.java} into saved state"
        }
        regular[key] = value
    }

    /** Writes the values as a bundle; Parcelable and Serializable cover what a Bundle can take. */
    val savedStateProvider = SavedStateRegistry.SavedStateProvider {
        Bundle().apply {
            regular.forEach { (key, value) ->
                when (value) {
                    null -> putString(key, null)
                    is Bundle -> putBundle(key, value)
                    is Parcelable -> putParcelable(key, value)
                    else -> putSerializable(key, value as Serializable)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun createHandle(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            val state = LinkedHashMap<String, Any?>()
            for (bundle in listOfNotNull(defaultState, restoredState)) {
                bundle.classLoader = SavedStateHandle::class.java.classLoader
                bundle.keySet().forEach { state[it] = bundle.get(it) }
            }
            return SavedStateHandle(state)
        }
    }
}
