package api

import events.EventEntity

sealed class BatchRequest {

    /** Stored events for the events server, sent together under the device's [adid]. */
    class AdBatch(val adid: String, val app: Map<String, String>, val events: List<EventEntity>) : BatchRequest()
}
