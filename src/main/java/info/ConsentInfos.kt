/*
 * Each class adds one param to an analytics event from a single consent, region or tracking
 * source, read at the moment the event is built. InfoCollector passes one builder through the
 * listeners it was given, in order, so their params end up on the same event. With no listeners
 * given, it adds nothing.
 */
package info

import agap.AgapSource
import app.analytics.events.EventListener2
import app.consent.GdprConsentManager
import applies.AppliesProvider
import ccpa.CcpaSource
import com.lorrafen.analytics.event.AnalyticsEvent
import easyconsent.EasyConsentSource
import lat.LatProvider
import providers.LatStateProvider
import providers.RegionSourceProvider

// The params consent events carry, one source each; statuses go as their stored values.

class ConnectionInfo(private val latProvider: LatProvider) : LatStateProvider {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        // Opted out of tracking is sent as 1, anything else as 0.
        eventBuilder.addParam(if (latProvider.isOptedOut()) 1 else 0, "lat")
    }
}

class DeviceInfo(private val appliesProvider: AppliesProvider) : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        // Sends the region's API value, where SdkInfo sends the same region's applies flag.
        eventBuilder.addParam(appliesProvider.region.apiValue, "region")
    }
}

class SdkInfo(private val appliesProvider: AppliesProvider) : RegionSourceProvider {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        // Whether consent rules apply in the current region, taken from the same provider as
        // DeviceInfo.
        eventBuilder.addParam(appliesProvider.region.applies, "applies")
    }
}

class SessionInfo(private val source: EasyConsentSource) : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        // Each consent param is the current state's stored value, read again on every event.
        eventBuilder.addParam(source.getState().value, "easy_consent")
    }
}

class ConsentInfo(private val manager: GdprConsentManager) : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.addParam(manager.getState().value, "gdpr_consent")
    }
}

class AdInfo(private val source: CcpaSource) : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.addParam(source.getState().value, "ads_consent")
    }
}

class AppInfo(private val source: AgapSource) : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.addParam(source.getState().value, "agap_consent")
    }
}

/** The five params of consent screens' events. */
class InfoCollector(private vararg val infos: EventListener2) : EventListener2 {
    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        // Listeners run in the order passed, so a later one sees the params of earlier ones on the
        // builder.
        infos.forEach { it.onEvent(eventBuilder) }
    }
}
