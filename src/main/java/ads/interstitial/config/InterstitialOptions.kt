package ads.interstitial.config

import impression.ImpressionData

/**
 * What a loaded fullscreen ad keeps beside itself: its impression data (replaced by the shown ad's
 * on display), whether it came from the post-bid auction, and the services it was loaded with.
 */
class InterstitialOptions(
    var impressionData: ImpressionData,
    val isPostBid: Boolean,
    val services: Any?,
)
