package app.cyvotra

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.ConsentStore
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.ConsentManager
import consent.ConsentStep
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.Navigator
import resources.ResourceProvider
import tracking.ConsentLogger

/**
 * A consent page's view model: the page it shows in [state], its links, and the consent flow's
 * steps as they come ([onStateChanged]); the flow's end closes the consent screens.
 */
internal abstract class ConsentViewModel(
    navigator: Navigator,
    val resourceProvider: ResourceProvider,
    val consentManager: ConsentManager,
    val consentLogger: ConsentLogger,
    val savedState: SavedStateHandle,
) : ConsentStore<Any>(navigator) {

    val flowManager: ConsentManager get() = consentManager

    val state = MutableLiveData<ConsentPage>()

    /** The consent the page asks for is still to be given. */
    var adsConsentPending = true

    private val steps = consentManager.nextStepSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { onStateChanged(it) }

    open fun onStateChanged(state: ConsentStep) {
        if (state == ConsentStep.FINISH) navigator.finish()
    }

    /** The page's consent is given. */
    abstract fun onConsentGranted()

    /** The positive button, or the toolbar that leads back. */
    fun onPositive() {
        if (state.value?.showToolbar == true) close() else onConsentGranted()
    }

    /** A link of the page's text: a page to open in the browser, or one of the flow's screens. */
    fun onLinkClick(url: String) {
        if (!canNavigate) return
        when (val action = LinkAction.fromAction(url)) {
            is LinkAction.UrlAction -> navigator.openUrl(resourceProvider.getString(action.titleResId), action.url)
            LinkAction.ScreenAction.open_option_screen -> onOptionsLink()
            else -> return
        }
        canNavigate = false
    }

    /** The options link: more on the data the page is about. */
    open fun onOptionsLink() = navigator.navigate(ConsentPage.Options)

    override fun onCleared() = steps.dispose()
}

internal typealias ConsentPageViewModel = ConsentViewModel
internal typealias ConsentViewModelBase = ConsentViewModel
