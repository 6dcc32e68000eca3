/*
 * Handles navigation within the consent flow. Each open method builds a ScreenRequest for one
 * fragment class, pushes that class onto backStack and passes the request to showScreen.
 * showScreen forwards it to the FragmentRouter and logs an impression for the class on top of the
 * stack. goBack and clearBackStack pop the same stack, and emit finishSignal when the flow should
 * end. groupOf sorts classes into ConsentGroup values so clearBackStack can tell consent screens
 * apart from the others.
 */
package consent.navigation

import adpreferences.AdPrefsFragment
import consentpage.ConsentPageFragment as AdsConsentFragment
import analytics.Analytics
import android.os.Bundle
import androidx.fragment.app.Fragment
import browser.BrowserFragment
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consentlog.ConsentLog as LoggingConfig
import events.StateSubject
import java.util.ArrayDeque
import java.util.logging.Level
import kotlin.reflect.KClass
import app.viewmodel.ConsentFragment
import app.cyvotra.ConsentPage
import privacysettings.PrivacySettingsOpenMode as AdapterTypes
import privacysettings.PrivacySettingsFragment
import consent.purposelearnmore.PurposeLearnMoreFragment
import screens.ConsentMode
import screens.ConsentScreen
import screens.FragmentRouter
import app.consent.ui.ConsentHost

/**
 * Responsible for navigation inside consent flow:
 * opening screens, back press behavior and impression tracking.
 */
internal class ConsentNavigator(
    val fragmentRouter: FragmentRouter,
    val analytics: AnalyticsHolder
) : ConsentLauncher {

    /**
     * The head of the deque is the top of the stack, since both push and peek act on it. Every
     * open method stores null as the second value of the pair.
     */
    val backStack = ArrayDeque<Pair<KClass<out Fragment>, Any?>>()
    val finishSignal = StateSubject<Unit>()

    override fun openConsent(mode: ConsentMode) {
        val screen = ConsentScreen.ScreenRequest(
            AdPrefsFragment::class,
            Bundle().apply {
                putInt("KEY_OPEN_MODE", mode.value)
            }
        )

        // The push must come before showScreen, which reads the top of the stack to choose the
        // impression; pushing afterwards would log the previous screen.
        backStack.push(screen.fragmentClass to null)
        showScreen(screen)
    }

    fun openPage(page: ConsentPage) {
        val clazz = when (page) {
            is ConsentPage.Ads -> AdsConsentFragment::class
            ConsentPage.Options -> ConsentFragment::class
            ConsentPage.Terms -> ConsentHost::class
        }

        val screen = ConsentScreen.ScreenRequest(clazz, null)

        backStack.push(screen.fragmentClass to null)
        showScreen(screen)
    }

    fun openPrivacySettings(mode: Int) {
        val screen = ConsentScreen.ScreenRequest(
            PrivacySettingsFragment::class,
            Bundle().apply {
                putInt(
                    "KEY_OPEN_MODE",
                    AdapterTypes.toValue(mode)
                )
            }
        )

        backStack.push(screen.fragmentClass to null)
        showScreen(screen)
    }

    fun openBrowser(title: String, url: String) {
        val screen = ConsentScreen.ScreenRequest(
            BrowserFragment::class,
            Bundle().apply {
                putString("KEY_URL", url)
                putString("KEY_TITLE", title)
            }
        )

        backStack.push(screen.fragmentClass to null)
        showScreen(screen)
    }

    fun showScreen(screen: ConsentScreen) {
        fragmentRouter.showScreen(screen)

        // After goBack pops, this peek finds the screen being returned to, so going back logs that
        // screen's impression again. An empty stack tracks nothing.
        val fragmentClass = backStack.peek()?.first

        if (fragmentClass != null) {
            trackFragmentImpression(fragmentClass)
        }
    }

    /**
     * Go back inside consent flow or fallback directly to navigation back.
     * @return true if move inside consent flow
     */
    fun goBack(): Boolean {
        // With one entry left, that entry stays on the stack and finishSignal asks the owner to
        // close the flow. False tells the caller the back press was not handled here.
        return if (backStack.size > 1) {
            backStack.pop()
            showScreen(ConsentScreen.Back)
            true
        } else {
            finishSignal.emit(Unit)
            false
        }
    }

    fun clearBackStack() {
        val targetGroup = ConsentGroup.CONSENT
        var hasOtherGroup = false

        // Any entry whose group is not CONSENT, including a class that groupOf maps to null,
        // counts as a screen from another group.
        for (key in backStack) {
            if (groupOf(key.first) != targetGroup) {
                hasOtherGroup = true
                break
            }
        }

        if (hasOtherGroup) {
            // drop only the consent screens on top of the stack
            while (backStack.isNotEmpty()) {
                val key = backStack.peek()
                val group = key?.let { groupOf(it.first) }

                // Each pop goes through goBack, so it also shows Back and logs an impression.
                // Example: with Browser at the bottom and then AdPrefs and Ads, Ads is popped,
                // then AdPrefs, and the loop stops at Browser. A consent screen left as the last
                // entry makes goBack emit finishSignal and return false.
                if (group != targetGroup || !goBack()) {
                    break
                }
            }
        } else {
            // When the stack is empty or holds only consent screens, it is cleared in one step and
            // the flow is told to finish, without showing Back.
            backStack.clear()
            finishSignal.emit(Unit)
        }
    }

    private fun trackFragmentImpression(fragmentClass: KClass<*>) {
        when (fragmentClass) {
            ConsentHost::class ->
                logImpression("gdpr_terms_impression")

            ConsentFragment::class ->
                logImpression("gdpr_terms_options_impression")

            AdsConsentFragment::class ->
                logImpression("gdpr_ads_impression")

            PrivacySettingsFragment::class,
            BrowserFragment::class -> {
                // No tracking
            }

            AdPrefsFragment::class ->
                logImpression("gdpr_ads_preferences_impression")

            PartnersFragment::class ->
                logImpression("gdpr_ads_partners_impression")

            PurposeLearnMoreFragment::class ->
                logImpression("gdpr_ads_learnmore_impression")

            else -> {
                val level = Level.WARNING
                if (LoggingConfig.isEnabled) {
                    LoggingConfig.logger.log(
                        level,
                        "[ConsentNavigator] fragment impression wasn't handled, class=$fragmentClass"
                    )
                }
            }
        }
    }

    private fun logImpression(eventName: String) {
        // The listener receives the builder, not the finished event, so anything it does to the
        // builder happens before build.
        val builder = Event.Builder(eventName)
        analytics.tracker.onEvent(builder)
        val event = builder.build()
        Analytics.instance.send(event)
    }

    companion object {

        /**
         * Any class not listed here, such as PurposeLearnMoreFragment, returns null, and
         * clearBackStack treats null as a group other than CONSENT.
         */
        fun groupOf(clazz: KClass<*>): ConsentGroup? {
            return when (clazz) {
                AdsConsentFragment::class,
                ConsentHost::class,
                ConsentFragment::class,
                AdPrefsFragment::class,
                PartnersFragment::class -> {
                    ConsentGroup.CONSENT
                }

                PrivacySettingsFragment::class -> {
                    ConsentGroup.PRIVACY_SETTINGS
                }

                BrowserFragment::class -> {
                    ConsentGroup.BROWSER
                }

                else -> {
                    val level = Level.WARNING
                    if (LoggingConfig.isEnabled) {
                        LoggingConfig.logger.log(
                            level,
                            "[ConsentNavigator] consent group is not defined for class=$clazz"
                        )
                    }
                    null
                }
            }
        }

    }
}
