/*
 * Dispatches clicks by an integer type: type 0 treats the target as the learn-more fragment and
 * goes back at most once through its view model's flag; any other type passes the target and
 * clicked view to MaxNativeAdView.b.
 */
package consent.purposelearnmore

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView

internal class ClickHandler(private val target: Any?, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Pairing type 0 with another target throws ClassCastException.
                val viewModel = (target as PurposeLearnMoreFragment).viewModel
                // Navigate back only once
                if (viewModel.canNavigate) {
                    viewModel.canNavigate = false
                    viewModel.navigator.back()
                }
            }
            else -> MaxNativeAdView.b(target as MaxNativeAd, view)
        }
    }
}
