/*
 * Supplies the fragment's view-model factory, read anew on each call rather than captured at
 * construction.
 */
package app.consent.partners

import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

internal class FragmentBoundGetter(private val fragment: PartnersFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.viewModelFactory
    }
}
