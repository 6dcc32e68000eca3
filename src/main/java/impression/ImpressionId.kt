package impression

import com.lorrafen.analytics.event.AnalyticsEvent
import java.util.UUID

/**
 * The id of one ad impression, new for each; [count] counts the custom floor updates made while it
 * is current.
 */
open class ImpressionId(val id: String = UUID.randomUUID().toString()) {

    var count: Int = 0

    /** Puts the id and the count into an event's params. */
    fun addTo(builder: AnalyticsEvent.Builder) {
        builder.put(id, "impression_id")
        builder.put(count, "impression_count")
    }

    override fun toString(): String = "ImpressionId(id=$id, count=$count)"
}
