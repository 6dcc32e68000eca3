/*
 * Shows the view model's page in a web view and mirrors its UI state onto the loader, error panel
 * and retry controls. The web client reports each finished page back to the view model. The retry
 * button resets the view model and reloads the page. Back events walk the web view's history
 * before leaving the screen.
 */
package browser

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import animations.AnimationsHelper
import app.compat.ViewBindingDelegate
import base.ConsentStore
import com.lorrafen.color.sort.puzzle.R
import navigation.Navigator
import resources.ResourceProvider
import ui.BaseFragment

/** Shows a page (KEY_URL) under its title (KEY_TITLE) within the consent flow. */
internal class BrowserFragment(
    override val navigator: Navigator,
    val resourceProvider: ResourceProvider,
    private val animations: AnimationsHelper,
) : BaseFragment<BrowserViewModel>(R.layout.eb_consent_browser_fragment) {

    /**
     * Created lazily without locking. The view model provider and the creation-extras provider
     * share this one owner.
     */
    private val owner = lazy(LazyThreadSafetyMode.NONE, OwnerLambda0(StoreProvider0(this)))

    private val viewModelLazy = createViewModelLazy(
        BrowserViewModel::class,
        ViewModelFlowProvider0(owner),
        CreationExtrasProvider0(owner),
        BrowserArgsProvider0(this),
    )

    private val binding by ViewBindingDelegate(this, BrowserBindingFunction.BINDER, WebViewDestroyer)

    fun viewModel(): BrowserViewModel = viewModelLazy.value

    override val store: ConsentStore<*>
        get() = viewModel()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel()
        binding.toolbar.title = viewModel.title
        binding.toolbar.setNavigationOnClickListener { viewModel.close() }
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.webViewClient = Client(this)
        binding.errorContent.retryAction.setOnClickListener {
            viewModel.retry()
            binding.webview.reload()
        }
        // Content fades in only when showContent is set. Otherwise the web view is made INVISIBLE,
        // which keeps its layout space.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.showContent) animations.fadeIn(binding.webview) else binding.webview.visibility = View.INVISIBLE
            binding.progressBar.isVisible = state.showLoader
            binding.errorContent.root.isVisible = state.showError
            binding.errorContent.retryAction.isVisible = state.showRetry
            // The retry spinner shows only for an ErrorDisplay that is reloading; any other state
            // clears the error message to null.
            binding.errorContent.retryProgressBar.isVisible = (state as? BrowserUiState.ErrorDisplay)?.isReloading == true
            binding.errorContent.errorMessage.text = (state as? BrowserUiState.ErrorDisplay)?.errorMessage
        }
        // Back walks the page's history first.
        viewModel.event.observe(viewLifecycleOwner) {
            if (binding.webview.canGoBack()) binding.webview.goBack() else viewModel.navigateBack()
        }
        // Loading starts last, after the web client and both observers are in place.
        binding.webview.loadUrl(viewModel.url)
    }

    private class Client(override val fragment: BrowserFragment) : BrowserWebClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Reaches the view model through the fragment, so it is the same instance that the
            // screen observes.
            fragment.viewModel().onPageLoaded()
        }
    }
}
