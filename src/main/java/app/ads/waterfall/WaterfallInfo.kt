/*
 * Groups the network attempts made for one impression and ad format.
 */
package app.ads.waterfall

import ads.core.AdFormat
import impression.ImpressionId

data class WaterfallInfo(
    val impressionId: ImpressionId,
    val adType: AdFormat,
    val networkAttempts: List<WaterfallNetworkAttempt>
)
