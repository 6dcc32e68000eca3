package subscription

import app.analytics.events.EventListener2

/** The params every consent event carries: region, LAT and the consents. */
class EventSubscription(val commonParams: EventListener2)
