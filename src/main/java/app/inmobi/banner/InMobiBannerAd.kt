/*
 * Wraps a loaded InMobi banner view as a BannerAd. Clicks and showing go through tryTransition,
 * show attaches the view to the container at fixed dimension-resource sizes and the container's
 * gravity, and destroy tears the view down.
 */
package app.inmobi.banner

import android.view.View
import android.widget.FrameLayout
import com.inmobi.ads.InMobiBanner
import callbacks.AdCallbacks
import adrequest.AdRequestParams
import banner2.AbstractBannerAd
import banner2.BannerContainer
import app.compat.ViewUtils
import com.lorrafen.color.sort.puzzle.R

internal class InMobiBannerAd(
    inMobiBanner: InMobiBanner,
    params: AdRequestParams,
    callbacks: AdCallbacks,
    private val bannerContainer: BannerContainer
) : AbstractBannerAd(params, callbacks) {

    /**
     * This is nullable so destroy can drop the reference, after which show and findBannerView see
     * null.
     */
    private var inMobiBanner: InMobiBanner? = inMobiBanner

    init {
        inMobiBanner.setListener(BannerClickListener(this))
    }

    override fun findBannerView(): View? {
        return inMobiBanner
    }

    /**
     * Attaches and reveals the view only when it still exists and tryTransition(1) succeeds;
     * otherwise it returns false without touching the container.
     */
    override fun show(): Boolean {
        val v = inMobiBanner
        // 1: shown
        if (v != null && tryTransition(1)) {
            val resources = bannerContainer.context.resources
            bannerContainer.addBanner(
                v,
                FrameLayout.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                    resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                    bannerContainer.position.gravity
                )
            )
            v.visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun destroy() {
        val v = inMobiBanner
        if (v != null) {
            v.visibility = View.GONE
            ViewUtils.forceDetach(v, skipAnimations = true)
            v.destroy()
        }
        // Cleared unconditionally, so later show calls return false and a repeat destroy skips the
        // view steps.
        inMobiBanner = null
        super.destroy()
    }
}
