/*
 * Holds the switch that lets AdjustAdapter forward real-time ad revenue.
 */
package ads.adjust

data class AdjustAdapterConfig(
    val sendAdjustRevenue: Boolean
)
