package adloader

import ads.ad.Ad
import ads.core.Price
import app.ads.waterfall.WaterfallInfo

/** A mediator's banner load: a loaded ad or an error, with the mediator's waterfall when it has one. */
interface AdResult {
    val waterfallInfo: WaterfallInfo?

    interface AdResultWithAd : AdResult {
        val ad: Ad
        val metadata: Price?
    }
}
