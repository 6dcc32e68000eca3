/*
 * Read-only view of the attribution network name and cost amount.
 */
package ads.attribution

interface AttributionInfo {

    val network: String?

    val costAmount: Double
}
