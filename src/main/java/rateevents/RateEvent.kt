package rateevents

import com.lorrafen.analytics.event.AnalyticsEvent
import ratestorage.RateStorage

/** The rate dialog's analytics events, by name: shown, and the user's answer. */
@Suppress("EnumEntryName")
enum class RateEvent { rate_popup_shown, rate_popup_rated, rate_popup_canceled }

/** Sends the rate dialog's events with its config's version and the dialogs shown so far. */
class RateEventSource(private val storage: RateStorage) {

    fun send(event: RateEvent, version: String) {
        AnalyticsEvent.Builder(event.name)
            .param("version", version)
            .param("view_count", storage.viewCount())
            .build()
            .send()
    }
}
