/*
 * A teardown callback for the binding that calls gone with removeFromParent set and then destroys
 * the web view.
 */
package privacysettings

import app.compat.gone
import od.EbConsentPrivacySettingsFragmentBinding

object WebViewDestroyer : (EbConsentPrivacySettingsFragmentBinding) -> Unit {
    override fun invoke(binding: EbConsentPrivacySettingsFragmentBinding) {
        val webView = binding.webview
        webView.gone(removeFromParent = true)
        webView.destroy()
    }
}
