package analytics

import revenue.RevenueData

/**
 * Receives event params.
 *
 */
interface EventParamsListener : EventConsumer {

    /**
     * On collect event params.
     * @param params Event params.
     */
    fun onParams(params: RevenueData)
}
