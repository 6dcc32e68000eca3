/*
 * Waits ten seconds off the main thread, then reports an HTTP 408 client-timeout error through the
 * view model, unless the coroutine is cancelled before the delay ends.
 */
package privacysettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

internal class LoadStartedCoroutine(
    private val viewModel: PrivacySettingsViewModel
) {

    suspend fun run() {
        withContext(Dispatchers.Default) {
            delay(10000L)
        }

        viewModel.showError(HttpURLConnection.HTTP_CLIENT_TIMEOUT)
    }
}
