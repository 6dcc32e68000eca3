/*
 * Displays a loaded AdMob native ad inside a banner container and releases it afterwards. The
 * constructor picks a layout template and hooks an ImpressionClickListener into the shared
 * delegating listener, so impressions and clicks reach tryTransition. show() inflates and binds
 * the view only when tryTransition(1) returns true. destroy() removes the view, destroys the
 * native ad and unhooks the listener.
 */
package app.admob

import adrequest.AdRequestParams
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import banner2.AbstractBannerAd
import banner2.BannerContainer
import callbacks.AdCallbacks
import com.lorrafen.color.sort.puzzle.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import templates.TemplateA
import templates.TemplateB
import app.compat.ViewUtils.forceDetach as hide

/**
 * AdMob [BannerAd] implementation that wraps [NativeAd].
 */
internal class NativeBannerAd(
    template: Int,
    params: AdRequestParams,
    callback: AdCallbacks,
    private val bannerContainer: BannerContainer,
    private var nativeAd: NativeAd?,
    private val listener: DelegatingAdListener,
    private val fullWidth: Boolean
) : AbstractBannerAd(params, callback) {

    private val template: TemplateA

    /**
     * Any template id other than 1 or 2 throws, so construction fails.
     */
    init {
        // Template id 1 selects [TemplateA], 2 selects [TemplateB].
        this.template = when (template) {
            1 -> TemplateA()
            2 -> TemplateB()
            else -> throw NoWhenBranchMatchedException()
        }
        listener.listener = ImpressionClickListener(this)
    }

    private var adView: NativeAdView? = null
    override fun findBannerView(): View? = adView

    override fun show(): Boolean =
        if (tryTransition(1)) {
            val container = bannerContainer
            val context = container.context
            // A null nativeAd, as after destroy(), makes show() return false without adding a
            // view.
            val view = nativeAd?.let {
                val inflated = LayoutInflater
                    .from(context)
                    .inflate(template.layoutId, null) as NativeAdView
                template.bind(it, inflated)
                inflated.setNativeAd(it)
                inflated
            }
            if (view == null) {
                false
            } else {
                val resources = view.context.resources
                adView = view
                // Width is MATCH_PARENT when fullWidth is set, otherwise the regular template
                // width dimension. Height fills the container, and gravity follows the banner
                // position.
                container.addBanner(
                    view,
                    FrameLayout.LayoutParams(
                        if (fullWidth) {
                            FrameLayout.LayoutParams.MATCH_PARENT
                        } else {
                            resources.getDimensionPixelSize(R.dimen.easy_template_banner_width_regular)
                        },
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        container.position.gravity
                    )
                )
                view.visibility = View.VISIBLE
                true
            }
        } else {
            false
        }

    override fun destroy() {
        adView?.let {
            it.visibility = View.GONE
            hide(it, true)
        }
        adView = null
        // Destroying releases the SDK ad; nulling it means a later show() builds no view.
        nativeAd?.destroy()
        nativeAd = null
        // Unhooks impression and click forwarding, so the shared delegate no longer refers to this
        // object.
        listener.listener = null
        super.destroy()
    }

}
