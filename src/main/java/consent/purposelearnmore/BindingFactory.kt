/*
 * Binds an already inflated fragment view to its generated binding class.
 */
package consent.purposelearnmore

import android.view.View
import databinding.EbConsentPurposeLearnMoreFragmentBinding

internal val BindingFactory: (View) -> EbConsentPurposeLearnMoreFragmentBinding =
    EbConsentPurposeLearnMoreFragmentBinding::bind
