package connectioninfo

import app.analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent
import connection.ConnectionManager

/**
 * Adds the connection the device is on to an event: "wifi", "cellular", "ethernet", "other" or
 * "none".
 */
class ConnectionInfoProvider(private val connectionManager: ConnectionManager) : EventListener2 {

    override fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.addParam(connectionManager.connectionType(), "connection")
    }
}
