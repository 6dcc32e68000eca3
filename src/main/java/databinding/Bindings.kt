package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings

/** A required child view of a binding's root; throws naming the id when it is missing. */
fun <T : View> View.requiredView(id: Int): T = ViewBindings.findChildViewById(this, id)
    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

/** Inflates [layout] for a binding, attached to [parent] only when asked. */
fun LayoutInflater.inflateFor(layout: Int, parent: ViewGroup?, attachToParent: Boolean): View {
    val view = inflate(layout, parent, false)
    if (attachToParent) parent?.addView(view)
    return view
}
