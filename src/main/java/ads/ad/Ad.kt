package ads.ad

import impression.ImpressionData

/** A loaded ad of any format: what it was loaded with, and its win, loss and release. */
interface Ad {

    /** The network, impression, price and load time of this ad. */
    fun getAdInfo(): ImpressionData

    /** True when the ad came from a bid rather than a waterfall or post-bid load. */
    fun isBidding(): Boolean

    /** Tells the ad's network it won the auction; false when it takes no notice. */
    fun notifyWin(): Boolean

    /** Tells the ad's network it lost the auction; false when it takes no notice. */
    fun notifyLoss(): Boolean

    fun destroy()
}
