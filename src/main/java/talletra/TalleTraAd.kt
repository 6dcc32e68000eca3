/*
 * Wraps a loaded ironSource demand-only banner layout as a banner ad. The layout's shown and click
 * events are routed through an event listener, and the layout is added to the container only when
 * shown. On destroy it releases the SDK banner for its ad unit and invokes a callback so the
 * provider can accept that ad unit again.
 */
package talletra

import adrequest.AdRequestParams
import android.view.View
import banner2.AbstractBannerAd
import banner2.BannerContainer as BannerContainer2
import callbacks.AdCallbacks
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import app.compat.ViewUtils

internal class TalleTraAd(
    bannerView: ISDemandOnlyBannerLayout,
    adRequest: AdRequestParams,
    callbacks: AdCallbacks,
    private val adUnitId: String,
    private val container: BannerContainer2,
    private val onDestroy: (String) -> Unit,
) : AbstractBannerAd(adRequest, callbacks) {

    private var bannerLayout: ISDemandOnlyBannerLayout? = bannerView

    init {
        bannerView.setBannerDemandOnlyListener(TalleTraEventListener(this))
    }

    override fun findBannerView(): View? = bannerLayout

    override fun show(): Boolean {
        val bannerLayout = bannerLayout
        // 1: shown
        if (bannerLayout != null && tryTransition(1)) {
            // The layout enters the container here, on an accepted show, not at load time.
            container.addBanner(bannerLayout)
            bannerLayout.visibility = View.VISIBLE
            return true
        }
        return false
    }

    /**
     * The SDK banner is released by ad unit id. onDestroy runs on every call, even after the
     * layout was already released.
     */
    override fun destroy() {
        bannerLayout?.let {
            it.visibility = View.GONE
            ViewUtils.forceDetach(it, true)
            IronSource.destroyISDemandOnlyBanner(adUnitId)
        }
        bannerLayout = null
        super.destroy()
        onDestroy(adUnitId)
    }
}
