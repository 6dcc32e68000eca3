/*
 * Wraps RevenueData as an Event named ad_revenue: the fields are copied into the event's Bundle
 * once, at construction, and the RevenueInfo properties are delegated to the same data object.
 */
package com.lorrafen.analytics.event

import android.os.Bundle
import revenue.EventInfo
import revenue.RevenueData
import revenue.RevenueInfo

/**
 * Ad revenue as an event; the services that take revenue read its fields.
 */
class RevenueEvent(
    revenueData: RevenueData,
    info: EventInfo,
) : Event(NAME, revenueData.toBundle(), info), RevenueInfo by revenueData {

    override fun toString(): String = "RevenueEvent(type=$type, revenue=$revenue $currency, network=$network)"

    typealias Type = RevenueInfo.Type

    private companion object {
        const val NAME = "ad_revenue"

        /**
         * Copies each field under a fixed key; a null string field is stored as a null entry
         * rather than dropped.
         */
        fun RevenueData.toBundle() = Bundle().apply {
            putString("type", type.name)
            putString("source", adRevenueSource)
            putDouble("revenue", revenue)
            putString("currency", currency)
            putString("network", network)
            putString("ad_unit_id", adUnitId)
            putString("placement", placement)
        }
    }
}
