/*
 * Shared shape of dalvavel configs: ad unit ids sorted by price, plus a dynamic ad unit option.
 */
package brivitra

import ads.core.Price
import auction.AuctionAwareConfig
import java.util.SortedMap

interface AdMobDalvaVelConfig : AuctionAwareConfig {

    val isDynamicEnabled: Boolean

    val dynamicAdUnitId: String

    val adUnitIds: SortedMap<Price, String>
}
