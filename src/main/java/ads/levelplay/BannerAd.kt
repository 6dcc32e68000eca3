/*
 * Wraps one loaded LevelPlay banner view as an AbstractBannerAd. It holds the view until destroy
 * and makes it visible in show. The BannerLoadCallback that loaded the view creates it, and the
 * load's destroyCallback frees that view's key in the manager's loadingIds.
 */
package ads.levelplay

import android.view.View
import app.ironsource.ads.IronSourceNetworkMapper
import banner2.AbstractBannerAd
import callbacks.AdCallbacks
import com.unity3d.mediation.banner.LevelPlayBannerAdView

internal class BannerAd(
    bannerView: LevelPlayBannerAdView,
    mapper: IronSourceNetworkMapper,
    callbacks: AdCallbacks,
    private val destroyCallback: () -> Unit,
) : AbstractBannerAd(mapper, callbacks) {

    //region Lifecycle
    private var bannerView: LevelPlayBannerAdView? = bannerView

    init {
        bannerView.setBannerListener(BannerClickListener(this))
    }

    /**
     * Hides the view rather than removing it, so the manager can still reuse and destroy it.
     * Dropping the reference makes later show calls return false and findBannerView return null.
     */
    override fun destroy() {
        bannerView?.setBannerListener(null)
        bannerView?.alpha = 0f
        bannerView?.translationZ = -1f
        bannerView = null
        destroyCallback()
        super.destroy()
    }

    override val isPaused: Boolean get() {
        return true
    }

    override fun findBannerView(): View? {
        return bannerView
    }
    //endregion

    //region Show
    override fun show(): Boolean {
        // Show works only while the view is held and tryTransition(1) succeeds. It then undoes the
        // alpha and translationZ that destroy sets.
        val bannerView = bannerView ?: return false
        if (!tryTransition(1)) {
            return false
        }

        bannerView.apply {
            alpha = 1f
            translationZ = 0f
            visibility = View.VISIBLE
        }
        return true
    }
    //endregion
}
