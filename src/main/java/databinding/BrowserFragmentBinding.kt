/*
 * Holds the consent browser screen's views and those of its included error view. Each binding
 * returns from getRoot the ConstraintLayout it was built with. The browser binding reaches the
 * error view's message, retry button and retry spinner through errorContent.
 */
package databinding

import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Binding of eb_consent_browser_fragment (made by browser.BrowserBindingFunction). */
class BrowserFragmentBinding(
    private val rootView: ConstraintLayout,
    val errorContent: BrowserChildrenBinding,
    val progressBar: CircularProgressIndicator,
    val toolbar: MaterialToolbar,
    val webview: WebView,
) : ViewBinding {
    /**
     * The root is the whole screen layout, not the webview inside it.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** Binding of eb_consent_browser_error, the included error view. */
class BrowserChildrenBinding(
    private val rootView: ConstraintLayout,
    val errorContent: ConstraintLayout,
    val errorMessage: TextView,
    val retryAction: Button,
    val retryProgressBar: CircularProgressIndicator,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
