package templates

import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.lorrafen.color.sort.puzzle.R

/** The native banner's icon template: the ad's icon beside its headline. */
internal open class TemplateA {

    open val layoutId: Int get() = R.layout.easy_native_template_a

    /** Puts [nativeAd]'s assets in [view]'s views and registers them with it. */
    fun bind(nativeAd: NativeAd, view: NativeAdView) {
        view.headlineView = view.findViewById<TextView>(R.id.native_headline)?.apply { text = nativeAd.headline }
        view.iconView = view.findViewById<ImageView>(R.id.native_icon)?.apply { setImageDrawable(nativeAd.icon?.drawable) }
    }
}
