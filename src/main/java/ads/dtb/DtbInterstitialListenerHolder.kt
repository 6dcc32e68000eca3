/*
 * Pairs an interstitial listener with a changeable placement id; when a video completes it
 * forwards the callback, then reports a video-completed metric for that placement.
 */
package ads.dtb

import android.view.View
import com.amazon.device.ads.DTBAdInterstitialListener
import com.amazon.device.ads.DTBAdListener
import events.VideoCompletedEvent
import metrics.MetricsEventBuilder
import reporting.MetricsReporter

class DtbInterstitialListenerHolder(
    @JvmField var placementId: String?,
    @JvmField val interstitialListener: DTBAdInterstitialListener?
) : DtbListenerHolder(interstitialListener), DTBAdInterstitialListener {

    override fun getPlacementId(): String? = placementId

    override fun getListener(): DTBAdListener? = interstitialListener

    override fun setPlacementId(placementId: String?) {
        this.placementId = placementId
    }

    override fun onVideoCompleted(view: View?) {
        // Taken before forwarding, so the metric records when the event arrived, not when the
        // listener returned.
        val timestamp = System.currentTimeMillis()

        interstitialListener?.onVideoCompleted(view)

        // Read once so the builder and the report use the same id.
        val id = placementId
        val data = MetricsEventBuilder().apply {
            placementId(id)
            event.videoCompleted = VideoCompletedEvent(timestamp)
        }
        MetricsReporter.Companion.report(id, data)
    }
}
