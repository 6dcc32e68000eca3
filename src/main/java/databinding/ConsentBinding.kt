/*
 * Holds the consent activity's root layout, its two splash images and the included content
 * binding. That content binding's root is a plain View, returned as given.
 */
package databinding

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of eb_consent_activity. */
class ConsentBinding(
    private val rootView: ConstraintLayout,
    val appSplash: ImageView,
    val content: ConsentContentBinding,
    val easySplash: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}

/** Binding of eb_consent_content, the included screen content. */
class ConsentContentBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
