/*
 * Holds the privacy settings fragment's views. bind casts the given root to LinearLayout and looks
 * up toolbar, webview and progressBar by id through requiredView.
 */
package od

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorrafen.color.sort.puzzle.R
import databinding.requiredView

/** Binding of eb_consent_privacy_settings_fragment. */
class EbConsentPrivacySettingsFragmentBinding(
    private val rootView: LinearLayout,
    val toolbar: MaterialToolbar,
    val webview: WebView,
    val progressBar: CircularProgressIndicator,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The view must be a LinearLayout, or the cast throws ClassCastException.
         */
        fun bind(view: View) = EbConsentPrivacySettingsFragmentBinding(
            view as LinearLayout,
            view.requiredView(R.id.toolbar),
            view.requiredView(R.id.webview),
            view.requiredView(R.id.progressBar),
        )
    }
}
