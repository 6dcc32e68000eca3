package com.lorrafen.analytics.event

import revenue.EventInfo

/** An event together with where and how it is sent. */
interface EventWithInfo {
    val event: AnalyticsEvent
    val info: EventInfo
}
