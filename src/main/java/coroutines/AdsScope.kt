package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Scope of the ad trackers; one failing job does not cancel the others. */
object AdsScope {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val instance: CoroutineScope get() = scope
    val appScope: CoroutineScope get() = scope
    val default: CoroutineScope get() = scope

    /** On the main thread, for work on ads and their views. */
    val main = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
