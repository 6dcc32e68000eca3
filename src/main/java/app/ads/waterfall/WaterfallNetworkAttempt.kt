/*
 * Value record of one network's try within a waterfall, compared by all five fields.
 */
package app.ads.waterfall

import ads.core.Price

data class WaterfallNetworkAttempt(
    val networkName: String,
    val networkPlacement: String,
    val price: Price,
    val isSuccess: Boolean,
    val delta: Long
)
