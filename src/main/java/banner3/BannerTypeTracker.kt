/*
 * Adds the current banner type, tagged banner_type, to each analytics event, but only once a
 * nonzero type has been set.
 */
package banner3

import app.analytics.events.EventListener2 as EventListener
import com.lorrafen.analytics.event.AnalyticsEvent
import enums.AdapterTypes

class BannerTypeTracker : EventListener {

    // 0 means that no banner type is set.
    var bannerType: Int = 0

    override fun onEvent(builder: AnalyticsEvent.Builder) {
        if (bannerType != 0) {
            builder.put(AdapterTypes.ordinal(bannerType), "banner_type")
        }
    }

}
