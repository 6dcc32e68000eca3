/*
 * Holds the root constraint layout of the partners screen together with its list, search view and
 * toolbar, and getRoot returns that root.
 */
package com.lorrafen.consent2.databinding

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.consent.partners.PartnersBinder
import com.google.android.material.appbar.MaterialToolbar

/** Binding of eb_consent_partners_fragment. */
class EbConsentPartnersFragmentBinding(
    private val rootView: ConstraintLayout,
    val partnersList: RecyclerView,
    val searchView: SearchView,
    val toolbar: MaterialToolbar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Binding from a view is handed to PartnersBinder.BINDER, so this class does no view
         * lookup of its own.
         */
        fun bind(view: View) = PartnersBinder.BINDER(view)
    }
}
