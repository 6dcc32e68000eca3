/*
 * A shown Unity banner built around a loaded BannerView. On creation it points the shared listener
 * at a recorder, so clicks and shows drive the ad's state transitions. show attaches the view only
 * while a view exists and the transition to state 1 succeeds. destroy detaches the listener before
 * tearing the view down, so callbacks never reach a destroyed ad.
 */
package banner

import banner2.AbstractBannerAd
import banner2.BannerContainer
import adrequest.AdRequestParams
import android.view.View
import callbacks.AdCallbacks
import com.unity3d.services.banners.BannerView
import app.compat.ViewUtils

internal class BannerAd(
    private var bannerView: BannerView?,
    params: AdRequestParams,
    callbacks: AdCallbacks,
    private val bannerContainer: BannerContainer,
    private val listener: DelegatingBannerListener,
) : AbstractBannerAd(params, callbacks) {

    init {
        // Add system listener to record the ad state change
        listener.delegate = BannerEventRecorder(this)
    }

    override fun destroy() {
        // The delegate is cleared first so that callbacks fired during teardown are dropped.
        listener.delegate = null

        bannerView?.also { view ->
            view.visibility = View.GONE
            ViewUtils.forceDetach(view, true)
            view.destroy()
        }

        // With the reference cleared, later show calls return false.
        bannerView = null
        super.destroy()
    }

    override fun show(): Boolean {
        val bannerView = bannerView
        return if (bannerView != null && tryTransition(1)) {
            bannerContainer.attach(bannerView)
            bannerView.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun findBannerView(): View? = bannerView
}
