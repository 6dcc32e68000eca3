package analytics

import revenue.RevenueData

/** Takes ad revenue reports. */
interface RevenueTracker {
    fun onParams(params: RevenueData)
}
