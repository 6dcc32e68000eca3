/*
 * Waits delaySeconds, then emits one Unit on the shared events flow. If the delay throws, for
 * example because the job is cancelled, the method returns without emitting.
 */
package interstitial

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

internal class CloseButtonCountDownCoroutine(private val delaySeconds: Int, private val state: ForceCloseConfigController.CloseJobState) {
    suspend fun run() {
        try {
            delay(TimeUnit.SECONDS.toMillis(delaySeconds.toLong()))
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // The events flow has no replay, so this emit reaches only collectors that are active
            // at this moment.
            state.events.emit(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
