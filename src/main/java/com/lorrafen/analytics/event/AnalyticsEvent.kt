package com.lorrafen.analytics.event

import analytics.Analytics
import analytics.EventListener2
import android.os.Bundle
import revenue.EventInfo

/**
 * An analytics event: its name, when it was made, its params, and the services it goes to.
 */
interface AnalyticsEvent : EventWithInfo {
    val name: String
    val timestamp: Long
    val data: Bundle

    override val event: AnalyticsEvent get() = this
    override val info: EventInfo get() = EventInfo.DEFAULT

    fun hasData(): Boolean = !data.isEmpty

    /** Registers the event on the analytics bus. */
    fun send() {
        Analytics.registerEvent(this)
    }

    fun send(listener: EventListener2) {
        listener.track(this)
    }

    /**
     * Collects the params of one event; values go first, keys second, except in [param].
     */
    class Builder(val name: String) {

        val bundle = Bundle()
        val params: Bundle get() = bundle

        /** Those of [EventInfo.DEFAULT] unless changed. */
        val services: MutableSet<String> = LinkedHashSet(EventInfo.DEFAULT.services)

        /** Puts a value under its own type; a null or other object goes as a string. */
        fun put(value: Any?, key: String): Builder {
            when (value) {
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
                else -> bundle.putString(key, value?.toString())
            }
            return this
        }

        fun addParam(value: Any?, key: String) = put(value, key)
        fun putParam(value: Any?, key: String) = put(value, key)
        fun putValue(value: Any?, key: String) = put(value, key)
        fun putString(value: String?, key: String) = put(value, key)
        fun putInt(value: Int, key: String) = put(value, key)

        fun param(key: String, value: Any?) = put(value, key)

        fun params(values: Map<String, Any?>): Builder {
            for ((key, value) in values) put(value, key)
            return this
        }

        fun build(): Event = Event(name, Bundle(bundle), EventInfo.DEFAULT.copy(services = services.toSet()))
    }

    typealias AnalyticsEventBuilder = Builder

    companion object {
        /** A plain event with [data] as its params. */
        operator fun invoke(name: String, data: Bundle): AnalyticsEvent = Event(name, data)

        @JvmStatic
        fun send(event: AnalyticsEvent, listener: EventListener2) {
            event.send(listener)
        }
    }
}
