/*
 * Wraps a loaded BidMachine banner view as a banner ad. Construction attaches a click listener,
 * and show reveals the view only when the state transition is accepted. Win and loss notices go to
 * the originating request, and destroy tears the view down and drops the reference.
 */
package melvitor

import adrequest.AdRequestParams
import android.view.View
import banner2.AbstractBannerAd
import callbacks.AdCallbacks
import app.compat.ViewUtils
import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerView

internal class MelviTorAd(
    bannerView: BannerView,
    adRequest: AdRequestParams,
    callbacks: AdCallbacks,
    private val request: AdRequest<*, *, *>,
) : AbstractBannerAd(adRequest, callbacks) {

    /**
     * Nullable so destroy can release the view; after that, findBannerView returns null and show
     * returns false.
     */
    private var bannerView: BannerView? = bannerView

    init {
        bannerView.setListener(MelviTorClickListener(this))
    }

    override fun findBannerView(): View? = bannerView

    override fun show(): Boolean {
        val bannerView = bannerView
        // 1: shown
        if (bannerView != null && tryTransition(1)) {
            bannerView.visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun notifyWin(): Boolean {
        request.notifyMediationWin()
        return true
    }

    override fun notifyLoss(): Boolean {
        request.notifyMediationLoss()
        return true
    }

    /**
     * The listener is detached first so no click reaches a torn-down ad. A second destroy skips
     * the view work but still calls super.destroy.
     */
    override fun destroy() {
        bannerView?.let {
            it.setListener(null)
            it.visibility = View.GONE
            ViewUtils.forceDetach(it, true)
            it.destroy()
        }
        bannerView = null
        super.destroy()
    }
}
