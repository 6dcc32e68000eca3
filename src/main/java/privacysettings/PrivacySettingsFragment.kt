/*
 * Shows the consent page in a WebView driven by PrivacySettingsViewModel. New navigation data
 * starts a load job and loads the URL with its headers. The web view client cancels that job when
 * the page finishes, passes link clicks to handleLink and reports main-frame errors through
 * showError. State changes fade the web view, toggle the progress bar and open an error dialog.
 * Close events step back through the web history before finishing the flow.
 */
package privacysettings

import app.compat.ViewBindingDelegate
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import systembars.applyInsetsPadding
import com.lorrafen.color.sort.puzzle.R
import de.BaseFragment
import kotlinx.coroutines.launch
import od.EbConsentPrivacySettingsFragmentBinding
import consentlog.ConsentLog
import systembars.setupSystemBarsStyling
import androidx.appcompat.app.AlertDialog.Builder as DialogBuilder
import animations.AnimationsHelper as VisibilityAnimator
import java.util.logging.Level

/**
 * Fragment with consent Web View.
 */
class PrivacySettingsFragment(
    val owner: (PrivacySettingsFragment) -> ViewModelProvider.Factory,
    private val viewHelper: VisibilityAnimator
) : BaseFragment<PrivacySettingsViewModel>(
    R.layout.eb_consent_privacy_settings_fragment
) {

    /**
     * BindingFactory creates the binding, and WebViewDestroyer is passed as the callback that
     * destroys the web view.
     */
    private val binding: EbConsentPrivacySettingsFragmentBinding by ViewBindingDelegate(
        this,
        BindingFactory,
        WebViewDestroyer
    )

    /**
     * The fragment itself is the view model store owner. The store, creation extras and factory
     * are all resolved lazily, the first time viewModel is accessed.
     */
    override val viewModel: PrivacySettingsViewModel by run {
        val storeOwner = lazy(LazyThreadSafetyMode.NONE) {
            LazyAction(this, 0).invoke() as ViewModelStoreOwner
        }
        createViewModelLazy(
            PrivacySettingsViewModel::class,
            { storeOwner.value.viewModelStore },
            ViewModelExtrasProvider(storeOwner),
            FactoryProvider(this)
        )
    }

    /**
     * Kept so that the error observer does not open a second dialog while one is still showing.
     */
    private var dialog: AlertDialog? = null

    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        activity.setupSystemBarsStyling(null)

        binding.toolbar.apply {
            setNavigationOnClickListener {
                viewModel.closeScreen()
            }
            applyInsetsPadding()
        }

        with(binding.webview) {
            settings.apply {
                // The cache is skipped so that each load fetches the page fresh. JavaScript is
                // turned on for the page, which is why the lint warning is suppressed.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            webViewClient = object : ConsentWebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    // A finished page ends the load job that the navigation observer started.
                    viewModel.loadJob?.cancel()

                    // Sets the state to Loading unless an Error state is already set; in that case
                    // the Error is kept and only a log line is written.
                    if (viewModel.stateData.value !is PrivacySettingsState.Error) {
                        viewModel.stateData.value = PrivacySettingsState.Loading
                    } else {
                        val level = Level.CONFIG
                        if (ConsentLog.isEnabled) {
                            ConsentLog.logger.log(
                                level,
                                "PrivacySettingsViewModel can't change state: browser finished load url with error"
                            )
                        }
                    }
                }
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        title.observe(viewLifecycleOwner) {
            binding.toolbar.title = it
        }

        state.observe(viewLifecycleOwner) {
            // When isLoading is true the web view fades in, and in any other state it fades out;
            // the progress bar follows isContent.
            if (it.isLoading) {
                viewHelper.fadeIn(binding.webview)
            } else {
                viewHelper.fadeOut(binding.webview, null)
            }

            binding.progressBar.isVisible = it.isContent
        }

        state.observe(viewLifecycleOwner) {
            // dialog?.isShowing != true holds when no dialog exists yet or the last one was
            // dismissed, so repeated Error values open at most one dialog at a time.
            if (it is PrivacySettingsState.Error && dialog?.isShowing != true) {
                dialog = DialogBuilder(requireContext())
                    .setTitle(it.errorTitle)
                    .setMessage(it.errorMessage)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogClickListener(this@PrivacySettingsFragment)
                    )
                    .setCancelable(false)
                    .create()
                    .also { dialog ->
                        dialog.show()
                    }
            }
        }

        // Each navigation value launches a new load job in the view model scope and replaces the
        // stored reference before the URL is loaded.
        navigation.observe(viewLifecycleOwner) { (url, headers) ->
            viewModel.loadJob = viewModel.viewModelScope.launch {
                LoadStartedCoroutine(viewModel).run()
            }
            binding.webview.loadUrl(url, headers)
        }

        closeEvent.observe(viewLifecycleOwner) {
            val webView = binding.webview
            // Closing first walks back through the web view's history, so the flow finishes only
            // when there is no page left to go back to.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                viewModel.finishFlow()
            }
        }
    }

    /** The page's client: action links go to the view model, a failed load of the page is an error. */
    open inner class ConsentWebViewClient : WebViewClient() {
        /**
         * The web view skips loading the link when handleLink returns true.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            viewModel.handleLink(request.url.toString())

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Only failures of the main page count; errors from subresources are ignored.
            if (request.isForMainFrame) viewModel.showError(error.errorCode)
        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            if (request.isForMainFrame) viewModel.showError(errorResponse.statusCode)
        }
    }

    companion object

}
