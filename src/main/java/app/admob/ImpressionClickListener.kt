package app.admob

import com.google.android.gms.ads.AdListener

/**
 * [AdListener] that forwards [onAdImpression]
 * and [onAdClicked] events to [NativeBannerAd].
 */
internal class ImpressionClickListener(
    private val callback: NativeBannerAd
) : AdListener() {

    // State 1 is reached on impression, state 2 on click.
    override fun onAdImpression() {
        // show() also requests state 1, so whichever comes first wins the transition.
        callback.tryTransition(1)
    }

    override fun onAdClicked() {
        // Clicks move straight to state 2.
        callback.tryTransition(2)
    }

}
