/*
 * Lets a WebView report page failures to the fragment's view model and send mailto and tel links
 * to other apps. Subclasses supply the fragment. Load and HTTP errors are logged and shown only
 * for the main frame, while every SSL error is shown.
 */
package browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.logging.Level
import logging.LoggingConfig

internal sealed class BrowserWebClient : WebViewClient() {

    final override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError
    ) {
        val logger = LoggingConfig.logger
        val level = Level.WARNING
        // The log is written only when logging is enabled; a general load error also logs its
        // error code.
        if (logger.isEnabled) {
            logger.delegate.log(level, "[BrowserWebClient] onReceivedError:" + error.errorCode)
        }
        // Errors on subresources such as images are logged but leave the screen unchanged.
        if (request?.isForMainFrame == true) {
            showError(ErrorType.CONNECTION_ERROR)
        }
    }

    final override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        val logger = LoggingConfig.logger
        val level = Level.WARNING
        if (logger.isEnabled) {
            logger.delegate.log(level, "[BrowserWebClient] onReceivedHttpError")
        }
        if (request?.isForMainFrame == true) {
            showError(ErrorType.HTTP_ERROR)
        }
    }

    final override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // By default, WebViewClient cancels a load with an SSL error, and the error screen then
        // appears whether or not the error is on the main frame.
        super.onReceivedSslError(view, handler, error)
        showError(ErrorType.SSL_ERROR)
    }

    @Suppress("OVERRIDE_DEPRECATION")
    final override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        // mailto and tel links go to another app and return true so the WebView skips them; all
        // other URLs return false and load in place. With no app to handle the link, the link is
        // skipped.
        webView.context.apply {
            request.url.toString().let { uri ->
                try {
                    when {
                        uri.startsWith("mailto:") -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(uri)))
                        uri.startsWith("tel:") -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(uri)))
                        else -> return false
                    }
                } catch (e: ActivityNotFoundException) {
                    // No app handles this link; the WebView still skips it.
                }
            }
        }
        return true
    }

    fun showError(errorType: ErrorType) {
        // Routes through the fragment's view model, so the fragment must already have one.
        fragment
            .viewModel()
            .showError(errorType)
    }

    abstract val fragment: BrowserFragment
}
