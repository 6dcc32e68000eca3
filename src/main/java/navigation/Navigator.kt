package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.cyvotra.ConsentPage
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment
import consent.navigation.ConsentNavigator
import consent.purposelearnmore.PurposeLearnMoreFragment
import screens.ConsentMode
import screens.ConsentScreen
import kotlin.reflect.KClass

/** What the privacy settings page can open. */
interface SettingsView {
    fun openUrl(title: String, url: String)
    fun openGdprSettings()
    fun navigateTo(url: String)
}

/** The consent screens' navigation, as their view models use it: over the one [ConsentNavigator]. */
class Navigator internal constructor(internal val navigator: ConsentNavigator) : SettingsView {

    /** Back to the screen below; from the first screen, the end of the flow. */
    fun back() {
        navigator.goBack()
    }

    /** The end of the consent flow: its screens are closed. */
    fun finish() = navigator.clearBackStack()

    fun navigate(page: ConsentPage) = navigator.openPage(page)

    fun openAdsConsent(mode: ConsentMode) = navigator.openConsent(mode)

    fun openSettings(mode: Int) = navigator.openPrivacySettings(mode)

    override fun openUrl(title: String, url: String) = navigator.openBrowser(title, url)

    override fun openGdprSettings() = navigator.openConsent(ConsentMode.SETTINGS)

    override fun navigateTo(url: String) = navigator.openBrowser("", url)

    fun openPartners() = open(PartnersFragment::class, null)

    fun openPurposeLearnMore(args: Bundle) = open(PurposeLearnMoreFragment::class, args)

    private fun open(clazz: KClass<out Fragment>, args: Bundle?) {
        navigator.backStack.push(clazz to null)
        navigator.showScreen(ConsentScreen.ScreenRequest(clazz, args))
    }
}
