/*
 * Backs the privacy settings web screen. It exposes the title, state, navigation and close events
 * as LiveData, and starts loading consent state when it is created. It handles "action:" links
 * from the page: these update the CCPA status, set the title, open URLs or GDPR settings, start
 * user-data deletion, hand off to support, or send analytics events. isDeletingUserData blocks the
 * close() and closeIfNotDeleting() paths. canNavigate is cleared before each navigation, so one
 * navigation happens for each time it is allowed.
 */
package privacysettings

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.compat.Strings
import app.device.DeviceInfo2
import applies.AppliesProvider
import base.ConsentStore
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.consent2.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.ConsentManager
import consent.ConsentStatus
import consent.ui.consent.ConsentSignalAction
import identification.Identification
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LoggingConfig
import navigation.Navigator
import navigation.SettingsView
import okhttp3.internal.toNonNegativeInt
import resources.ResourceProvider
import settings.AppSettings
import tracking.AnalyticsTracker
import java.util.LinkedHashMap
import java.util.logging.Level

class PrivacySettingsViewModel(
    val url: String,
    val identification: Identification,
    val consentManager: ConsentManager,
    val appliesProvider: AppliesProvider,
    val interactor: ConsentSignalAction,
    val analytics: AnalyticsTracker,
    val resourceProvider: ResourceProvider,
    val appSettings: AppSettings,
    val appInfo: DeviceInfo2,
    navigator: Navigator,
    val openMode: Int
) : ConsentStore<SettingsView>(navigator) {

    /**
     * The title starts as a single space, and the "open" link falls back to a space too.
     */
    private val titleData = MutableLiveData(" ")
    val title: LiveData<String>
        get() = titleData

    /**
     * The state starts as Content, not Loading.
     */
    val stateData = MutableLiveData<PrivacySettingsState>(PrivacySettingsState.Content)
    val state: LiveData<PrivacySettingsState>
        get() = stateData

    /**
     * Set by the "delete-user-data" link or by a "gdpr_settings_delete_yes" event with screen 2,
     * and cleared by a "gdpr_settings_oops" event.
     */
    var isDeletingUserData = false
    var loadJob: Job? = null

    internal val navigationData = MutableLiveData<Pair<String, Map<String, String>>>()
    val navigation: LiveData<Pair<String, Map<String, String>>>
        get() = navigationData

    private val closeEventData = MutableLiveData<Unit>()
    val closeEvent: LiveData<Unit>
        get() = closeEventData

    init {
        viewModelScope.launch {
            ConsentStateLoader(this@PrivacySettingsViewModel).load()
        }
    }

    /**
     * Requests closing the screen, unless user data is being deleted.
     */
    override fun close() {
        // Only posts an event for the observer to act on. closeScreen() and finishFlow() call the
        // base close directly and skip the deletion guard.
        if (!isDeletingUserData) closeEventData.postValue(Unit)
    }

    fun closeScreen() {
        super.close()
    }

    fun showError(errorCode: Int) {
        // Cancels any pending load job first. setValue below must run on the main thread.
        loadJob?.cancel()
        val log = LoggingConfig.log
        if (log.enabled) {
            log.logger.log(Level.INFO, "onError received: $errorCode")
        }

        stateData.value = PrivacySettingsState.Error(
            errorTitle = resourceProvider.getString(R.string.ecs_error_connection_failed_title),
            errorMessage = resourceProvider.getString(R.string.ecs_error_connection_failed_message)
        )
    }

    fun finishFlow() {
        super.close()
    }

    fun closeIfNotDeleting() {
        if (!isDeletingUserData) {
            super.close()
        }
    }

    /**
     * @return true if link handled, false to give possibility to other components handle it
     */
    fun handleLink(url: String): Boolean {

        val linkUri = Uri.parse(url)
        val uriScheme = linkUri.scheme
        if ("action" != uriScheme || linkUri.host.isNullOrEmpty()) {
            return false // Not handled by view model, pass to further handlers
        }

        when (linkUri.host) {
            "update-ccpa-settings" -> {
                val status = linkUri.getQueryParameter("status")
                // A status of "on" means opting out and stores REJECTED. Any other value,
                // including a missing one, stores ACCEPTED.
                consentManager.adsConsentStore.updateStatus(if (status == "on") ConsentStatus.REJECTED else ConsentStatus.ACCEPTED)
                if (openMode == 2) {
                    super.close()
                }
            }
            "open" -> {
                var openTitle = linkUri.getQueryParameter("title")
                if (!Strings.hasText(openTitle)) {
                    openTitle = " "
                }
                titleData.value = openTitle
            }
            "goto" -> {
                // A missing url parameter throws NullPointerException here.
                val gotoUrl = linkUri.getQueryParameter("url")!!
                if (canNavigate) {
                    canNavigate = false
                    // Known links open with their own title
                    val linkAction: LinkAction.UrlAction? = when (gotoUrl) {
                        LinkAction.UrlAction.open_privacy_url.url -> LinkAction.UrlAction.open_privacy_url
                        LinkAction.UrlAction.open_terms_url.url -> LinkAction.UrlAction.open_terms_url
                        LinkAction.UrlAction.open_ads_privacy_url.url -> LinkAction.UrlAction.open_ads_privacy_url
                        LinkAction.UrlAction.open_opt_out_privacy_url.url -> LinkAction.UrlAction.open_opt_out_privacy_url
                        LinkAction.UrlAction.open_tcf_url.url -> LinkAction.UrlAction.open_tcf_url
                        else -> null
                    }
                    if (linkAction != null) {
                        view.openUrl(resourceProvider.getString(linkAction.titleResId), linkAction.url)
                    } else {
                        view.openUrl("", gotoUrl)
                    }
                }
            }
            "open-gdpr-settings" -> {
                if (canNavigate) {
                    canNavigate = false
                    view.openGdprSettings()
                }
            }
            "delete-user-data" -> {
                val privacyUrl = linkUri.getQueryParameter("url")!!
                // The flag is set before the launch, so close() is already blocked while the
                // deletion coroutine runs.
                isDeletingUserData = true
                viewModelScope.launch {
                    DeleteUserDataCoroutine(viewModel = this@PrivacySettingsViewModel, url = privacyUrl).run()
                }
            }
            "support" -> {
                super.close()
                interactor.invoke()
            }
            "event" -> {
                val eventName = linkUri.getQueryParameter("name")!!
                if ("gdpr_settings_delete_yes" == eventName) {
                    val screen = linkUri.getQueryParameter("screen")
                    // A missing or invalid screen value counts as 0. Only screen=2 marks deletion
                    // as in progress.
                    if (screen.toNonNegativeInt(0) == 2) {
                        isDeletingUserData = true
                    }
                } else if ("gdpr_settings_oops" == eventName) {
                    isDeletingUserData = false
                }

                // Uri.getQueryParameter returns the first value for each name, so repeated names
                // keep only their first value, in query order.
                val parameters: MutableMap<String, String> = LinkedHashMap()
                val names = linkUri.queryParameterNames
                for (paramName in names) {
                    val value = linkUri.getQueryParameter(paramName)
                    // The "name" parameter is skipped in the loop below because it already serves
                    // as the event name.
                    parameters[paramName] = value!!
                }

                val event = AnalyticsEvent.Builder(eventName)
                for ((key, value) in parameters) {
                    if (key != "name") {
                        event.put(value, key)
                    }
                }
                // The common parameters are applied after the link's own parameters.
                analytics.commonParams.applyTo(event)
                AnalyticsEvent.send(event.build(), analytics.service)
            }
        }
        // Every "action" link with a host returns true, including unknown hosts that do nothing.
        return true // Handle URI successfully
    }
}
