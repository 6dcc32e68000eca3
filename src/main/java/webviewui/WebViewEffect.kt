package webviewui

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult

/** Destroys [webView] when the composable that shows it leaves the composition. */
class WebViewEffect(private val webView: WebView) : DisposableEffectResult {
    override fun dispose() = webView.destroy()
}
