package banner2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The banner's place on screen: a full-width frame at the top or bottom of the activity's content,
 * shifted by an offset, that holds the banners' views.
 */
class BannerContainer(activity: Activity, val position: BannerPosition, offsetPx: Int = 0) : FrameLayout(activity) {

    init {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, position.gravity)
        if (position == BannerPosition.TOP) params.topMargin = offsetPx else params.bottomMargin = offsetPx
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(this, params)
    }

    /** Puts [view] in the container with [params], taking it from any other parent, on the main thread (loaders add from theirs). */
    fun addBanner(view: View, params: FrameLayout.LayoutParams) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { addBanner(view, params) }
            return
        }
        (view.parent as? ViewGroup)?.takeIf { it !== this }?.removeView(view)
        if (view.parent == null) addView(view, params) else view.layoutParams = params
    }

    /** Puts [view] in the container at its own size, placed by the position's gravity. */
    fun addBanner(view: View) =
        addBanner(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, position.gravity))

    fun attach(view: View) = addBanner(view)

    fun attachView(view: View) = addBanner(view)

    /** A mediator's view: full width, hidden until its banner is shown. */
    fun addBannerView(view: View) {
        view.alpha = 0f
        view.translationZ = -1f
        addBanner(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, position.gravity))
    }

    fun removeBannerView(view: View) = removeView(view)

    /** Runs [block] with the container once it has been laid out with a width. */
    fun doOnSized(block: (View) -> Unit) {
        if (width > 0) {
            block(this)
            return
        }
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                if (v.width > 0) {
                    v.removeOnLayoutChangeListener(this)
                    block(v)
                }
            }
        })
    }

    /** Takes the container off the screen. */
    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
