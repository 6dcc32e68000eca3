package consent

import analytics.AttributionProvider

/** The analytics services the user's consent allows. */
data class ConsentState(val consents: Map<AttributionProvider, Boolean>)
