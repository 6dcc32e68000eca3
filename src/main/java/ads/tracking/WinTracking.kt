package ads.tracking

import impression.ImpressionData
import mediation.AttemptKey

/** What a bid-mode auction hands on with its winner: the winning attempt and the ad's info. */
data class WinTracking(
    val attempt: AttemptKey,
    val adInfo: ImpressionData,
    val secondPrice: Double?,
    val lossReason: String?,
)
