/*
 * A function object that binds the consent privacy settings layout to a root view that is already
 * inflated.
 */
package privacysettings

import android.view.View
import od.EbConsentPrivacySettingsFragmentBinding

object BindingFactory : (View) -> EbConsentPrivacySettingsFragmentBinding {
    override fun invoke(rootView: View): EbConsentPrivacySettingsFragmentBinding {
        return EbConsentPrivacySettingsFragmentBinding.bind(rootView)
    }
}
