/*
 * Turns an inflated browser layout into a BrowserFragmentBinding by finding each required view in
 * a fixed order. It checks the error block's children first, then the progress bar, toolbar and
 * WebView. Two variables record the id being looked up, so the thrown exception names the first
 * view that could not be found.
 */
package browser

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.lorrafen.color.sort.puzzle.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator
import databinding.BrowserChildrenBinding
import databinding.BrowserFragmentBinding

/**
 * Holds no fields, so one instance can be shared through BINDER.
 */
internal class BrowserBindingFunction : (View) -> BrowserFragmentBinding {

    // Binds the browser screen; a missing required view ends in a NullPointerException naming its id
    override fun invoke(view: View): BrowserFragmentBinding {

        // Tracks the id of the latest top-level lookup; it stays errorContent only when that first
        // lookup fails, which is the case handled at the final throw.
        var missingId = R.id.errorContent
        val errorContent = ViewBindings.findChildViewById<View>(view, R.id.errorContent)
        if (errorContent != null) {
            // A view with this id that is not a ConstraintLayout fails here with
            // ClassCastException rather than the missing-view exception.
            val errorLayout = errorContent as ConstraintLayout
            // Tracks lookups inside errorContent separately, because those failures name their id
            // through errorContent's resources.
            var missingChildId = R.id.errorMessage
            val errorMessage = ViewBindings.findChildViewById<TextView>(errorContent, R.id.errorMessage)
            if (errorMessage != null) {
                missingChildId = R.id.retryAction
                val retryAction = ViewBindings.findChildViewById<Button>(errorContent, R.id.retryAction)
                if (retryAction != null) {
                    missingChildId = R.id.retryProgressBar
                    val retryProgressBar =
                        ViewBindings.findChildViewById<CircularProgressIndicator>(errorContent, R.id.retryProgressBar)
                    if (retryProgressBar != null) {
                        // The error block's ConstraintLayout is passed as both of the first two
                        // arguments, alongside its three children.
                        val errorContentBinding =
                            BrowserChildrenBinding(errorLayout, errorLayout, errorMessage, retryAction, retryProgressBar)

                        // The remaining lookups search the root view again, not errorContent.
                        missingId = R.id.progressBar
                        val progressBar = ViewBindings.findChildViewById<CircularProgressIndicator>(view, R.id.progressBar)
                        if (progressBar != null) {

                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                            if (toolbar != null) {

                                missingId = R.id.webview
                                val webview = ViewBindings.findChildViewById<WebView>(view, R.id.webview)
                                if (webview != null) {
                                    // The root itself must be a ConstraintLayout, or this cast
                                    // throws.
                                    return BrowserFragmentBinding(
                                        view as ConstraintLayout,
                                        errorContentBinding,
                                        progressBar,
                                        toolbar,
                                        webview,
                                    )
                                }
                            }
                        }
                        // Reached when progressBar, toolbar or webview is missing; for example,
                        // with no toolbar, missingId is still R.id.toolbar.
                        throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                        )
                    }
                }
            }
            // Reached when any of the three children is missing, naming the first child that could
            // not be found.
            throw NullPointerException(
                "Missing required view with ID: " + errorContent.resources.getResourceName(missingChildId)
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        val BINDER = BrowserBindingFunction()
    }
}
