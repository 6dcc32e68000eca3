/*
 * Models the screen states: only Loading sets isLoading, only Content sets isContent, and Error
 * carries the title and message to show.
 */
package privacysettings

sealed class PrivacySettingsState(val isLoading: Boolean, val isContent: Boolean) {

    object Loading : PrivacySettingsState(isLoading = true, isContent = false)

    object Content : PrivacySettingsState(isLoading = false, isContent = true)

    data class Error(
        val errorTitle: String,
        val errorMessage: String
    ) : PrivacySettingsState(isLoading = false, isContent = false)

}
