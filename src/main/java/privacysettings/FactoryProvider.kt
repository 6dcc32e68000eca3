/*
 * Supplies the view model factory lazily, by passing the fragment to its owner function.
 */
package privacysettings

import androidx.lifecycle.ViewModelProvider

class FactoryProvider(
    private val fragment: PrivacySettingsFragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.owner(fragment)
    }
}
