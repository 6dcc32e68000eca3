package revenue

import analytics.AttributionProvider

/**
 * Where and how an event is sent: the services (by [AttributionProvider.value]), the Adjust token,
 * whether it is a consent (GDPR) event, a revenue event, and sent immediately.
 */
data class EventInfo(
    val services: Set<String>,
    val adjustToken: String?,
    val gdpr: Boolean,
    val revenue: Boolean,
    val immediate: Boolean,
) {
    fun hasAdjustToken(): Boolean = !adjustToken.isNullOrEmpty()

    fun isGdpr(): Boolean = gdpr

    fun goesTo(service: AttributionProvider): Boolean = service.value in services

    companion object {
        /** The services that take any event (Adjust only takes the events routed to it), batched. */
        @JvmField
        val DEFAULT = EventInfo(
            AttributionProvider.values().filter { it != AttributionProvider.ADJUST }.mapTo(LinkedHashSet()) { it.value },
            null, false, false, false,
        )
    }
}
