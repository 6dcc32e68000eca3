// Stand-in for lifecycle-runtime-ktx's lifecycleScope: a coroutine scope on the main thread, per
// lifecycle, cancelled when the lifecycle is destroyed.
package androidx.lifecycle

import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private val scopes = WeakHashMap<Lifecycle, CoroutineScope>()

val Lifecycle.coroutineScope: CoroutineScope
    get() = synchronized(scopes) {
        scopes.getOrPut(this) {
            CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope ->
                if (currentState == Lifecycle.State.DESTROYED) scope.cancel()
                else addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) scope.cancel() })
            }
        }
    }

val LifecycleOwner.lifecycleScope: CoroutineScope
    get() = lifecycle.coroutineScope
