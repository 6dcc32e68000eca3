/*
 * Builds the typed binding for the partners screen by finding its list, search field and toolbar
 * under the inflated root. Lookups run in that fixed order and stop at the first absent child,
 * which is reported by resource name in a NullPointerException. The root must be a
 * ConstraintLayout or the cast throws.
 */
package app.consent.partners

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.databinding.EbConsentPartnersFragmentBinding
import com.google.android.material.appbar.MaterialToolbar

internal object PartnersBinder {
    val BINDER: (View) -> EbConsentPartnersFragmentBinding = binder@{ view: View ->
        // Tracks the id of the view being looked up so a missing one can be reported
        var id = R.id.partnersList
        val partnersList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.partnersList)
        if (partnersList != null) {
            id = R.id.searchView
            val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.searchView)
            if (searchView != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    return@binder EbConsentPartnersFragmentBinding(
                        view as ConstraintLayout,
                        partnersList,
                        searchView,
                        toolbar
                    )
                }
            }
        }
        // Reached only after a lookup returned null, so id names that view; for example, with the
        // list and search view found, it names the toolbar.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
