/*
 * Creates PrivacySettingsViewModel for a ViewModelProvider and rejects any other class. The page
 * URL is built from either a fixed test host or the configured server URL, followed by "/setup"
 * and a fragment chosen by the open mode. It is then normalised by OkHttp. The raw openMode is
 * passed to the view model unchanged, while only its ordinal decides the fragment.
 */
package privacysettings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.compat.LocaleUtils
import app.device.DeviceInfo2
import applies.AppliesProvider
import consent.ConsentManager
import consent.ConsentSettings
import consent.ui.consent.ConsentSignalAction
import privacysettings.PrivacySettingsOpenMode as AdapterTypes
import identification.Identification
import navigation.Navigator
import okhttp3.HttpUrl.Companion.toHttpUrl
import resources.ResourceProvider
import settings.AppSettings
import tracking.AnalyticsTracker

internal class PrivacySettingsViewModelFactory(
    private val context: Context,
    private val identification: Identification,
    private val consentManager: ConsentManager,
    private val interactor: ConsentSignalAction,
    private val navigator: Navigator,
    private val analytics: AnalyticsTracker,
    private val appliesProvider: AppliesProvider,
    private val resourceProvider: ResourceProvider,
    private val settings: AppSettings,
    private val appInfo: DeviceInfo2,
    private val openMode: Int
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PrivacySettingsViewModel::class.java)) {
            // In a test environment the fixed test host is used instead of ConsentSettings.
            val baseUrl: String = if (LocaleUtils.isTestEnvironment(context)) {
                "https://consent-test.vendor.example"
            } else {
                ConsentSettings(context).serverUrl
            }
            val setupSubUrl: String = when (AdapterTypes.ordinal(openMode)) {
                0 -> ""
                1 -> "#preferences"
                else -> throw NoWhenBranchMatchedException()
            }
            // toHttpUrl throws IllegalArgumentException when the combined string is not a valid
            // http or https URL. toString returns OkHttp's canonical form, for example with a
            // lowercased host.
            val safeUrl: String = (
                baseUrl + "/setup" +
                        setupSubUrl
            ).toHttpUrl().toString()
            return PrivacySettingsViewModel(
                safeUrl,
                identification,
                consentManager,
                appliesProvider,
                interactor,
                analytics,
                resourceProvider,
                settings,
                appInfo,
                navigator,
                openMode
            ) as T
        } else {
            // Asking this factory for any class that is not assignable from
            // PrivacySettingsViewModel fails here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
