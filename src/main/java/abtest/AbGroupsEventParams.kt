/*
 * Gives every analytics event an "ab_groups" parameter: the current groups joined by commas, in
 * collection order. groups must be set before the first event, or the lateinit access throws.
 */
package abtest

import app.analytics.events.EventListener2
import com.lorrafen.analytics.event.AnalyticsEvent

class AbGroupsEventParams : EventListener2 {

    lateinit var groups: Collection<String>

    override fun onEvent(event: AnalyticsEvent.AnalyticsEventBuilder) {
        val abGroupsParam = buildString {
            for (group in groups) {
                if (isNotEmpty()) {
                    append(",")
                }
                append(group)
            }
        }

        event.addParam(abGroupsParam, "ab_groups")
    }

}
