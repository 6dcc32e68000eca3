/*
 * Holds the views of the ad preferences screen and of its button panel. Each binding hands back
 * its root layout as the ViewBinding root.
 */
package binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.progressindicator.CircularProgressIndicator

/** Binding of eb_consent_ad_prefs_fragment (made by adpreferences.AdPrefsBinder). */
class AdPrefsFragmentBinding(
    private val rootView: ConstraintLayout,
    val buttonsPanel: ButtonsPanelBinding,
    val list: RecyclerView,
    val progressBar: CircularProgressIndicator,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * Narrows the root's type to ConstraintLayout, which an override may do because Kotlin return
     * types are covariant.
     */
    override fun getRoot(): ConstraintLayout = rootView
}

/** Binding of the ad preferences' button panel. */
class ButtonsPanelBinding(
    private val rootView: ConstraintLayout,
    val acceptAllAndExit: View,
    val saveAndExit: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
