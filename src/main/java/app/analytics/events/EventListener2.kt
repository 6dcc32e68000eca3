/*
 * Callback that receives an analytics event builder for each event.
 */
package app.analytics.events

import com.lorrafen.analytics.event.AnalyticsEvent

interface EventListener2 {

    fun onEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder)

}
