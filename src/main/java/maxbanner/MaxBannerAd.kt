/*
 * Wraps a loaded MAX banner view for the banner cycle. show makes it visible only when the base
 * class allows the move to state 1. destroy removes it from the container and frees it.
 */
package maxbanner

import android.view.View
import app.ads.max.AdImpressionEvent
import banner2.AbstractBannerAd
import banner2.BannerContainer
import callbacks.AdCallbacks
import com.applovin.mediation.ads.MaxAdView

/** A loaded MAX banner: its view waits hidden in the container until shown, and leaves it when destroyed. */
internal class MaxBannerAd(
    private var view: MaxAdView?,
    private val container: BannerContainer,
    impressionData: AdImpressionEvent,
    callbacks: AdCallbacks,
) : AbstractBannerAd(impressionData, callbacks) {

    override fun findBannerView(): View? = view

    override fun show(): Boolean {
        val view = view ?: return false
        // When the base class refuses the move, the view stays as it is and show reports false.
        if (!tryTransition(1)) return false
        // Opacity, elevation offset and visibility are set together, so the view is drawn as a
        // plain visible banner.
        view.alpha = 1f
        view.translationZ = 0f
        view.visibility = View.VISIBLE
        return true
    }

    override fun destroy() {
        view?.let {
            container.removeBannerView(it)
            it.destroy()
        }
        // With the view cleared, later show calls return false and a second destroy skips the
        // removal.
        view = null
        super.destroy()
    }
}
