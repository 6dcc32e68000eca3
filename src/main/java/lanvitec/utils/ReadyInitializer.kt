package lanvitec.utils

import kotlinx.coroutines.flow.filter

/**
 * Calls [ReadyInitializer.initCompleted] every time the observed state is 101.
 */
internal suspend fun ReadyInitializer<*>.start() {
    // Suspends until the state flow ends, so initCompleted may run many times.
    stateProvider.stateFlow()
        .filter { it.state == 101 }
        .collect {
            initCompleted()
        }
}
