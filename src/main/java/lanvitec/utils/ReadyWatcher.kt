package lanvitec.utils

/**
 * Calls [ReadyInitializer.initCompleted] on every update.
 */
internal suspend fun ReadyInitializer<*>.watchUpdates() {
    // No filtering is applied. This suspends until the updates flow completes or is cancelled.
    updateSource.updates
        .collect {
            initCompleted()
        }
}
