/*
 * Calls gone on the binding's WebView with removeFromParent set to true, then destroys it; the
 * binding's WebView is not used afterward.
 */
package browser

import android.webkit.WebView
import app.compat.gone
import databinding.BrowserFragmentBinding

internal object WebViewDestroyer : (BrowserFragmentBinding) -> Unit {
    override fun invoke(binding: BrowserFragmentBinding) {
        val webview: WebView = binding.webview

        webview.gone(removeFromParent = true)
        webview.destroy()
    }
}
