/*
 * Binds the consent request screen to its views. bind casts the given view to the root
 * ConstraintLayout and looks up each child by id, passing them positionally to the constructor.
 * Callers then reach the toolbar, the scroll area with its indicators and bottom spacer, the texts
 * and the buttons as fields.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.lorrafen.color.sort.puzzle.R

/** Binding of eb_consent_request_fragment. */
class ConsentRequestBinding(
    private val rootView: ConstraintLayout,
    val popupContent: View,
    val toolbar: MaterialToolbar,
    val scroll: NestedScrollView,
    val scrollContent: LinearLayout,
    val scrollContentBottomExtraSpace: View,
    val scrollIndicatorUp: View,
    val scrollIndicatorDown: View,
    val title: TextView,
    val subtitle: TextView,
    val message: TextView,
    val messageAction: Button,
    val buttonBar: LinearLayout,
    val positiveAction: Button,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * A root that is not a ConstraintLayout throws ClassCastException. Any missing id throws
         * via requiredView, naming that id. Lookups of the same type, such as title and subtitle,
         * must keep constructor order: a swap would still compile but mislabel the views.
         */
        fun bind(view: View) = ConsentRequestBinding(
            view as ConstraintLayout,
            view.requiredView(R.id.popupContent),
            view.requiredView(R.id.toolbar),
            view.requiredView(R.id.scroll),
            view.requiredView(R.id.scrollContent),
            view.requiredView(R.id.scrollContentBottomExtraSpace),
            view.requiredView(R.id.scrollIndicatorUp),
            view.requiredView(R.id.scrollIndicatorDown),
            view.requiredView(R.id.title),
            view.requiredView(R.id.subtitle),
            view.requiredView(R.id.message),
            view.requiredView(R.id.messageAction),
            view.requiredView(R.id.buttonBar),
            view.requiredView(R.id.positiveAction),
        )
    }
}
