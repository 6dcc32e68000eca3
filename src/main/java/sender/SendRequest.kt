package sender

import events.EventEntity

sealed class SendRequest {

    /** One event for the events server, sent at once under the device's [adid]. */
    class Immediate(val adid: String, val app: Map<String, String>, val event: EventEntity) : SendRequest()
}
