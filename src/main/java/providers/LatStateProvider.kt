package providers

import app.analytics.events.EventListener2

/** Puts the LAT param on consent events. */
interface LatStateProvider : EventListener2
