/*
 * Holds the browser screen's URL, title and UI state as LiveData for the fragment to observe. The
 * state starts at loading. Web client errors move it to Error with a localized message. A page
 * load moves it to content unless an error is showing, and retry turns Error into ErrorReloading.
 * Back presses go to the view as an event, and the view can then ask for the inherited back
 * handling through navigateBack.
 */
package browser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.ConsentStore
import com.lorrafen.color.sort.puzzle.R
import navigation.Navigator
import resources.ResourceProvider

internal class BrowserViewModel(
    url: String,
    title: String,
    navigator: Navigator,
    private val resourceProvider: ResourceProvider
) : ConsentStore<Any>(navigator) {

    val url: String = url

    val title: String = title

    private val _state = MutableLiveData<BrowserUiState>(BrowserUiState.LoadingState.LOADING)

    val state: LiveData<BrowserUiState> = _state

    /**
     * Carries no data; every back press sets it again with Unit.
     */
    private val _event = MutableLiveData<Unit>()

    val event: LiveData<Unit> = _event

    // Only notifies the view; the default handling runs through reload()
    override fun onBackPressed() {

        _event.postValue(Unit)
    }

    fun showError(errorType: ErrorType) {
        when (errorType) {
            // Only connection failures get their own text; HTTP, SSL and unsupported errors share
            // one message.
            ErrorType.CONNECTION_ERROR -> R.string.loading_page_error_connection
            ErrorType.HTTP_ERROR -> R.string.loading_page_error_other
            ErrorType.SSL_ERROR -> R.string.loading_page_error_other
            ErrorType.UNSUPPORTED -> R.string.loading_page_error_other
        }.let(resourceProvider::getString).let { BrowserUiState.Error(errorType, it) }.let(_state::setValue)
    }

    fun navigateBack() {
        // Runs the inherited back handling that the override above skips.
        super.onBackPressed()
    }

    /** The page shows once loaded, unless its load failed. */
    fun onPageLoaded() {
        // ErrorReloading is not an Error, so a load that ends while reloading switches the screen
        // to content.
        if (_state.value !is BrowserUiState.Error) _state.value = BrowserUiState.ContentState.CONTENT
    }

    /** The failed page loads again; its error stays, reloading, until the load ends. */
    fun retry() {
        // Returns without change unless the state is Error, so a second retry while reloading has
        // no effect.
        val error = _state.value as? BrowserUiState.Error ?: return
        _state.value = BrowserUiState.ErrorReloading(error.errorType, error.errorMessage)
    }
}
