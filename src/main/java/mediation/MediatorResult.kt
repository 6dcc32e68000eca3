package mediation

import ads.core.Price
import app.ads.waterfall.WaterfallInfo

/** What one mediator load ends with: the ad with its waterfall and price, or why there is none. */
sealed class MediatorResult {
    class Success(val ad: Any, val waterfall: WaterfallInfo?, val price: Price) : MediatorResult() {
        override fun toString() = "Success(price=$price)"
    }

    class Failure(val message: String?, val waterfall: WaterfallInfo?) : MediatorResult() {
        override fun toString() = "Failure($message)"
    }
}
