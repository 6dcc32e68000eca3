/*
 * Deletes the user's data on an IO thread, waiting at most thirty seconds and treating a timeout
 * or error as finished. It then navigates to the given URL, but only if navigation is still
 * allowed, and finally clears the app's user data through the activity manager.
 */
package privacysettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class DeleteUserDataCoroutine(
    private val viewModel: PrivacySettingsViewModel,
    private val url: String,
) {

    suspend fun run() {
        withContext(Dispatchers.IO) {
            val consentManager = viewModel.consentManager
            
            consentManager.userDataDeleter.deleteUserData()
                .timeout(30, TimeUnit.SECONDS)
                .onErrorComplete()
                .blockingAwait()
        }

        // Any failure while navigating is swallowed, so that the clear of the app's user data
        // below still runs.
        try {
            if (viewModel.canNavigate) {
                viewModel.canNavigate = false
                viewModel.view.navigateTo(url)
            }
        } catch (ignored: Throwable) {
        }
        
        viewModel.appSettings.activityManager.clearApplicationUserData()
    }
}
