package maxads

import ads.core.AdFormat
import app.ads.max.WaterfallMapper
import com.applovin.mediation.MaxAdWaterfallInfo
import impression.ImpressionId

/**
 * Hands a possibly null waterfall, the impression id and the format straight to WaterfallMapper.
 */
fun toImpression(info: MaxAdWaterfallInfo?, loadParams: ImpressionId, format: AdFormat) =
    WaterfallMapper.toImpression(info, loadParams, format)
