package analytics

import events.EventParams

/**
 * Receives event params.
 *
 */
interface EventParamsListener : EventConsumer {

    /**
     * On collect event params.
     * @param params Event params.
     */
    fun onParams(params: EventParams)
}
