package floor

import ads.core.Price
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * The custom floor a mediator request goes out with: its price, if any, and whether it is forced
 * even where bidding is off.
 */
data class CustomFloor(val price: Price?, val isForced: Boolean) {

    val value: Double? get() = price?.value

    val isActive: Boolean get() = price != null

    /** Puts the floor's price, when there is one, into an event's params. */
    fun fillParams(builder: AnalyticsEvent.Builder) {
        price?.let { builder.put(it.value, "custom_floor") }
    }

    companion object {
        val NONE = CustomFloor(null, false)

        /** The request's floor left to the mediator's own settings: no price. */
        val DEFAULT = NONE
    }
}
