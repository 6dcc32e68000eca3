package domain

import android.os.Bundle

/**
 * An event for the event tracking service, as the analytics bus gave it.
 */
class EventRecord(val name: String, val params: Bundle, val isImmediate: Boolean, val timestamp: Long)
