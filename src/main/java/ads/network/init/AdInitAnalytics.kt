/*
 * Builds and sends one "ad_adnetwork_init" analytics event per initialization attempt through the
 * injected listener. The event carries the network name, start time, duration, adapter type
 * derived from the init type, a 0/1 success flag and an optional issue string.
 */
package ads.network.init

import analytics.EventListener2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import enums.AdapterTypes

internal class AdInitAnalytics(
    private val analytics: EventListener2,
) {

    fun sendInitEvent(
        adNetwork: AdNetwork,
        start: Long,
        delta: Long,
        success: Boolean,
        initType: Int,
        issue: String?
    ) {
        val builder = AnalyticsEvent.AnalyticsEventBuilder("ad_adnetwork_init")
        builder.putString(adNetwork.value, "networkName")
        builder.bundle.putLong("start", start)
        builder.bundle.putLong("delta", delta)
        builder.putValue(AdapterTypes.fromInitType(initType), "type")
        builder.putInt(if (success) 1 else 0, "success")
        // A null issue is left out of the event rather than sent empty; on success the tracker
        // passes the running success count here.
        if (issue != null) {
            builder.putString(issue, "issue")
        }
        AnalyticsEvent.send(builder.build(), analytics)
    }
}
