package com.lorrafen.analytics.event

import android.os.Bundle
import revenue.EventInfo

/**
 * An event with its params, the services it goes to, and whether it is sent immediately or in a
 * batch.
 */
open class Event(
    override val name: String,
    override val data: Bundle,
    override val info: EventInfo = EventInfo.DEFAULT,
    override val timestamp: Long = System.currentTimeMillis(),
) : AnalyticsEvent {

    val isImmediate: Boolean get() = info.immediate

    override fun toString(): String = "Event(name=$name, data=$data, services=${info.services})"

    typealias Builder = AnalyticsEvent.Builder
}
