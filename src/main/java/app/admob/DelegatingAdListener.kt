package app.admob

import com.google.android.gms.ads.AdListener

/**
 * Basic [AdListener] implementation that forwards
 * some [AdListener] events to [listener].
 */
internal open class DelegatingAdListener : AdListener() {

    /**
     * While null, impression and click events are silently dropped.
     */
    var listener: ImpressionClickListener? = null

    /**
     * Final so subclasses cannot bypass the forwarding.
     */
    final override fun onAdImpression() {
        listener?.onAdImpression()
    }

    final override fun onAdClicked() {
        listener?.onAdClicked()
    }

}
