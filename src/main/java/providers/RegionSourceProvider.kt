package providers

import app.analytics.events.EventListener2

/** Puts the region's params on consent events. */
interface RegionSourceProvider : EventListener2
