/*
 * Wraps a fixed fragment reference as a no-argument function that always returns it.
 */
package app.consent.partners

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class FragmentGetter(private val captured: PartnersFragment) : () -> PartnersFragment {
    override fun invoke(): PartnersFragment {
        return captured
    }
}
