package ratescope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the rate dialog's config is followed. */
object RateScope : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Default)
