// Stand-in for lifecycle-viewmodel(-ktx): ViewModel, cleared with its store, and viewModelScope.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class ViewModel {
    private val closeables = HashMap<String, AutoCloseable>()
    @Volatile private var cleared = false

    protected open fun onCleared() {}

    /** Called by the store: closes what the model holds (its scope), then onCleared. */
    internal fun clear() {
        cleared = true
        synchronized(closeables) { closeables.values.toList() }.forEach { it.close() }
        onCleared()
    }

    internal fun <T : AutoCloseable> closeable(key: String, make: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val value = synchronized(closeables) { closeables.getOrPut(key, make) } as T
        if (cleared) value.close()
        return value
    }
}

/** Main-thread scope of the model, cancelled when the model is cleared. */
val ViewModel.viewModelScope: CoroutineScope
    get() = closeable("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY") {
        CloseableScope(SupervisorJob() + Dispatchers.Main.immediate)
    }

private class CloseableScope(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
    override fun close() = coroutineContext.cancel()
}
