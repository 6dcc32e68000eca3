/*
 * Builds an AdPrefsFragmentBinding from an inflated root view by finding each required child by
 * resource ID, throwing a NullPointerException that names the missing ID's resource name when a
 * lookup returns null. The buttons panel is found first, its two buttons are found inside it, and
 * the three are wrapped in a ButtonsPanelBinding. The list, progress indicator and toolbar are
 * then found from the root and cast to their widget types. The guideline is checked for presence
 * but not kept.
 */
package adpreferences

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.AdPrefsFragmentBinding
import binding.ButtonsPanelBinding
import com.lorrafen.color.sort.puzzle.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

internal object AdPrefsBinder : (View) -> AdPrefsFragmentBinding {
    override fun invoke(rootView: View): AdPrefsFragmentBinding {
        val view = rootView
        val id = R.id.buttonsPanelContent
        val buttonsPanelView = ViewBindings.findChildViewById<View>(view, id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".toString() + rootView.getResources()
                    .getResourceName(id)
            )
        val id2 = R.id.acceptAllAndExit
        // The button lookups search under the panel view, not the root, so a view with this ID
        // elsewhere in the layout does not satisfy them.
        val acceptAllAndExit = ViewBindings.findChildViewById<View>(buttonsPanelView, id2)
            ?: throw NullPointerException(
                "Missing required view with ID: ".toString() + buttonsPanelView.getResources()
                    .getResourceName(id2)
            )
        val id3 = R.id.saveAndExit
        val saveAndExit = ViewBindings.findChildViewById<View>(buttonsPanelView, id3)
            ?: throw NullPointerException(
                "Missing required view with ID: ".toString() + buttonsPanelView.getResources()
                    .getResourceName(id3)
            )
        // The panel must be a ConstraintLayout, or this cast throws ClassCastException rather than
        // the NullPointerException used for missing views.
        val buttonsPanel = ButtonsPanelBinding(buttonsPanelView as ConstraintLayout, acceptAllAndExit, saveAndExit)
        val view4 = rootView
        val id4 = R.id.list
        // The nullable cast lets a missing view fall through to the elvis throw, while a view of
        // the wrong type throws ClassCastException here.
        val list = ViewBindings.findChildViewById<View>(view4, id4) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ".toString() + rootView.getResources()
                .getResourceName(id4)
        )
        val view5 = rootView
        val id5 = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<View>(view5, id5) as CircularProgressIndicator? ?: throw NullPointerException(
            "Missing required view with ID: ".toString() + rootView.getResources()
                .getResourceName(id5)
        )
        val view6 = rootView
        val id6 = R.id.progressBarGuideline
        // Only the presence of the guideline is enforced; the found view is discarded and not
        // passed to the binding.
        ViewBindings.findChildViewById<View>(view6, id6) as Guideline? ?: throw NullPointerException(
            "Missing required view with ID: ".toString() + rootView.getResources()
                .getResourceName(id6)
        )
        val view7 = rootView
        val id7 = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<View>(view7, id7) as MaterialToolbar? ?: throw NullPointerException(
            "Missing required view with ID: ".toString() + rootView.getResources()
                .getResourceName(id7)
        )
        // The root itself must be a ConstraintLayout for this cast to succeed.
        return AdPrefsFragmentBinding(view as ConstraintLayout,
            buttonsPanel,
            list,
            progressBar,
            toolbar
        )
    }
}
