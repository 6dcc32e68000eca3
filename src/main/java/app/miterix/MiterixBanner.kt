/*
 * Wraps a loaded ad spot and its FrameLayout as a banner that is shown in a BannerContainer and
 * torn down later. show attaches the layout, binds the spot's ad-view controller to it and
 * forwards click and impression events as state transitions; destroy releases the spot and
 * detaches the layout. adLayout also serves as the live flag: once destroy nulls it, show returns
 * false and findBannerView returns null.
 */
package app.miterix

import adrequest.AdRequestParams
import adslog.AdsLog
import android.view.View
import android.widget.FrameLayout
import app.compat.ViewUtils
import banner2.AbstractBannerAd
import banner2.BannerContainer
import callbacks.AdCallbacks
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import java.util.logging.Level

/** Banner ad shown through an Miterix ad spot. */
class MiterixBanner(
    val bannerContainer: BannerContainer,
    val layout: FrameLayout,
    val adSpot: InneractiveAdSpot,
    requestParams: AdRequestParams,
    callbacks: AdCallbacks
) : AbstractBannerAd(requestParams, callbacks) {
    var adLayout: FrameLayout? = layout

    override fun destroy() {
        // The spot is destroyed first; the layout is then hidden and force-detached, and the field
        // is cleared so a second destroy skips the view work.
        adSpot.destroy().also {
            adLayout?.let { layout ->
                layout.visibility = View.GONE
                ViewUtils.forceDetach(layout, true)
            }
            adLayout = null
        }

        super.destroy()
    }

    override fun findBannerView(): View? {
        return adLayout
    }

    override fun show(): Boolean {
        val layout = adLayout
        // The transition is tried only while the layout exists, and a false result from it also
        // ends show before anything is attached.
        if (layout == null || !tryTransition(1)) return false

        bannerContainer.attachView(layout)

        (adSpot.selectedUnitController as InneractiveAdViewUnitController).apply {
            // The enclosing cast assumes the selected controller is the
            // InneractiveAdViewUnitController that BannerLoader added to the spot; any other type
            // would throw ClassCastException.
            setEventsListener(object : InneractiveAdViewEventsListenerAdapter() {
                override fun onAdClicked(adSpot: InneractiveAdSpot) {
                    val logger = AdsLog.logger
                    if (logger.isEnabled) {
                        logger.delegate.log(Level.INFO, "[MiterixBanner] onAdClicked")
                    }
                    // Clicks and impressions are passed on as transition requests, and their
                    // results are ignored.
                    tryTransition(2)
                }

                override fun onAdImpression(adSpot: InneractiveAdSpot) {
                    val logger = AdsLog.logger
                    if (logger.isEnabled) {
                        logger.delegate.log(Level.INFO, "[MiterixBanner] onAdImpression")
                    }
                    tryTransition(1)
                }
            })
            bindView(layout)
        }

        // The layout becomes visible only after it is attached and bound; destroy sets it back to
        // GONE.
        layout.visibility = View.VISIBLE
        return true
    }
}
