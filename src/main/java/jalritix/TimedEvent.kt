/*
 * Plain analytics event with a given name, timestamp and data bundle.
 */
package jalritix

import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent

class TimedEvent(
    override val name: String,
    override val timestamp: Long,
    override val data: Bundle
) : AnalyticsEvent
