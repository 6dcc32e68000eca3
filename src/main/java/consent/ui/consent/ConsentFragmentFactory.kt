/*
 * Builds the consent screens' fragments with their dependencies, so the fragment manager can
 * create them, or recreate them, by class name alone. instantiate matches the requested class name
 * and gives each fragment either a ready view model factory or a lambda that builds one from the
 * value the fragment passes in. Names it does not know go to the default FragmentFactory. One
 * partnerState, the adPrefsCache and the consentLogger live as long as this factory, so fragments
 * built by the same factory share them.
 */
package consent.ui.consent

import android.app.ActivityManager
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.Navigator as ConsentAction
import adprefscache.ConsentState
import adpreferences.AdPrefsFragment
import adpreferences.AdPrefsViewModelFactory
import analytics.Analytics as AppInfo
import app.analytics.events.CompositeEventListener
import app.consent.partners.PartnersViewModelFactory
import app.consent.ui.ConsentHost
import app.consent.ui.ConsentViewModelFactory as ConsentHostViewModel
import app.device.DeviceInfo2
import app.viewmodel.ConsentFragment
import app.viewmodel.ConsentViewModelFactory as ConsentFragmentViewModel
import settings.AppSettings
import browser.BrowserFragment
import navigation.Navigator as BrowserRouter
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.ConsentHub
import consent.purposelearnmore.PurposeItemData
import consent.purposelearnmore.PurposeLearnMoreFragment
import consentpage.ConsentPageFragment
import consentpage.AdsConsentViewModelFactory as ConsentPageViewModel
import identification.Identification
import navigation.Navigator
import screens.ConsentMode
import partnerstate.PartnerState
import animations.AnimationsHelper as ContextHolder
import privacysettings.PrivacySettingsFragment
import privacysettings.PrivacySettingsOpenMode
import privacysettings.PrivacySettingsViewModelFactory
import tracking.AnalyticsTracker

/**
 * Covers deprecated calls in instantiate, such as the untyped Bundle.getParcelable(String) used
 * for the purpose data.
 */
@Suppress("DEPRECATION")
internal class ConsentFragmentFactory(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val consent: ConsentHub,
    private val storage: Identification,
    private val adPrefsCache: ConsentState
) : FragmentFactory() {

    /**
     * Holds the AppInfo object itself, passed as appInfo to each AnalyticsTracker built here.
     */
    private val appInfo: AppInfo = AppInfo

    /**
     * Created once per factory and handed to both the AdPrefs and Partners view model factories,
     * so the two screens work on the same instance.
     */
    private val partnerState: PartnerState = PartnerState()

    /** The consent pages' events, with the consent params. */
    private val consentLogger = AnalyticsTracker(appInfo, CompositeEventListener(consent.component.consentLogger.run { setOf(connectionInfo, deviceInfo, consentInfo, adInfo) }))

    /**
     * Each known name gets a new fragment wired to consent's navigator and component. Anything
     * else goes to the FragmentFactory default, which builds the class through its no-argument
     * constructor.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        return when (className) {
            // The three consent screens get a lambda, not a built factory. The view model factory
            // is made from the value the fragment passes in as owner, and all three share the one
            // consentLogger.
            ConsentPageFragment::class.java.name -> ConsentPageFragment {
                ConsentPageViewModel(
                    owner = it,
                    navigator = ConsentAction(consent.fragmentNavigator),
                    consentManager = consent.component.consentManager,
                    consentLogger = consentLogger,
                    resourceProvider = consent.component.resourceProvider,
                )
            }

            ConsentHost::class.java.name -> ConsentHost {
                ConsentHostViewModel(
                    owner = it,
                    navigator = ConsentAction(consent.fragmentNavigator),
                    consentManager = consent.component.consentManager,
                    consentLogger = consentLogger,
                    resourceProvider = consent.component.resourceProvider,
                )
            }

            ConsentFragment::class.java.name -> ConsentFragment {
                ConsentFragmentViewModel(
                    owner = it,
                    navigator = ConsentAction(consent.fragmentNavigator),
                    consentManager = consent.component.consentManager,
                    consentLogger = consentLogger,
                    resourceProvider = consent.component.resourceProvider,
                )
            }

            // The browser is built directly with its router, the shared resource provider and an
            // AnimationsHelper around the context. BrowserRouter, ConsentAction and Navigator are
            // all aliases of the same navigation.Navigator class.
            BrowserFragment::class.java.name -> BrowserFragment(
                BrowserRouter(consent.fragmentNavigator),
                consent.component.resourceProvider,
                ContextHolder(context)
            )

            // The open mode is read from the fragment's arguments inside the lambda, so
            // requireArguments throws if the fragment has no arguments bundle.
            PrivacySettingsFragment::class.java.name -> PrivacySettingsFragment({
                // Unlike the consent screens, this builds a new AnalyticsTracker over the same
                // four consentLogger listeners each time, and its interactor emits Unit on
                // consent.presentationSubject. The mode is passed on as an Int: a missing key
                // reads as 0, and a value that matches no ordinal, such as -1, becomes ordinal 0.
                PrivacySettingsViewModelFactory(
                    context = context,
                    identification = storage,
                    consentManager = consent.component.consentManager,
                    interactor = { consent.presentationSubject.onNext(Unit) },
                    navigator = Navigator(consent.fragmentNavigator),
                    analytics = AnalyticsTracker(
                        appInfo = appInfo,
                        eventListener = CompositeEventListener(
                            listeners = setOf(
                                consent.component.consentLogger.connectionInfo,
                                consent.component.consentLogger.deviceInfo,
                                consent.component.consentLogger.consentInfo,
                                consent.component.consentLogger.adInfo,
                            ),
                        ),
                    ),
                    appliesProvider = consent.component.appliesProvider,
                    resourceProvider = consent.component.resourceProvider,
                    settings = AppSettings(activityManager),
                    appInfo = DeviceInfo2.getInstance(context),
                    // Unknown modes fall back to the first one
                    openMode = it.requireArguments().getInt("KEY_OPEN_MODE").let { mode ->
                        PrivacySettingsOpenMode.values().firstOrNull { openMode -> openMode.ordinal == mode }
                            ?: PrivacySettingsOpenMode.values().first()
                    }.ordinal,
                )
            }, ContextHolder(context))

            // Looks the mode up by ConsentMode.value, not by ordinal. A missing key reads as 0,
            // which picks a mode only if one has value 0; otherwise DEFAULT is used.
            AdPrefsFragment::class.java.name -> AdPrefsFragment {
                AdPrefsViewModelFactory(
                    consentManager = consent.component.consentManager,
                    navigator = ConsentAction(consent.fragmentNavigator),
                    resourceProvider = consent.component.resourceProvider,
                    partnerState = partnerState,
                    adPrefsState = adPrefsCache,
                    // Unknown modes fall back to DEFAULT
                    openMode = it.requireArguments().getInt("KEY_OPEN_MODE").let { mode ->
                        ConsentMode.values().firstOrNull { consentMode -> consentMode.value == mode }
                            ?: ConsentMode.DEFAULT
                    }
                )
            }

            // Gets the same partnerState and adPrefsCache as AdPrefsFragment, and its factory is
            // built right away rather than through a lambda.
            PartnersFragment::class.java.name -> PartnersFragment(
                PartnersViewModelFactory(
                    navigator = ConsentAction(consent.fragmentNavigator),
                    resourceProvider = consent.component.resourceProvider,
                    partnerState = partnerState,
                    adPrefsState = adPrefsCache,
                )
            )

            // The purpose data must be in the arguments under KEY_PURPOSE_DATA. If it is absent,
            // the !! throws a NullPointerException when the lambda runs.
            PurposeLearnMoreFragment::class.java.name -> PurposeLearnMoreFragment {
                PurposeItemData(
                    resourceProvider = consent.component.resourceProvider,
                    purposeData = it.requireArguments()
                        .getParcelable<PurposeData>("KEY_PURPOSE_DATA")!!,
                    adPrefsState = adPrefsCache,
                    navigator = ConsentAction(consent.fragmentNavigator)
                )
            }

            else -> super.instantiate(classLoader, className)
        }
    }
}
