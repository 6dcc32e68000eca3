/*
 * Value holder for general dalvavel settings. It exposes the constructor flags through the
 * interface and compares all five constructor values for equality.
 */
package brivitra

import ads.core.Price
import auction.AuctionConfig
import java.util.TreeMap

/**
 * General dalvavel config, where dynamic ad units are switched on by dynamicEnabled.
 */
internal class AdMobDalvaVelConfigImpl(
    private val enabled: Boolean,
    private val dynamicEnabled: Boolean,
    override val adUnitIds: TreeMap<Price, String>,
    override val dynamicAdUnitId: String,
    override val auctionConfig: AuctionConfig,
) : AdMobDalvaVelConfig {

    override val isEnabled: Boolean
        get() = enabled

    override val isDynamicEnabled: Boolean
        get() = dynamicEnabled

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdMobDalvaVelConfigImpl) return false
        if (enabled != other.enabled) return false
        if (dynamicEnabled != other.dynamicEnabled) return false
        // Map equality compares entries, not identity or insertion order.
        if (adUnitIds != other.adUnitIds) return false
        if (dynamicAdUnitId != other.dynamicAdUnitId) return false
        if (auctionConfig != other.auctionConfig) return false
        return true
    }

    override fun hashCode(): Int {
        var result = (if (enabled) 1 else 0) * 31
        result = (result + (if (dynamicEnabled) 1 else 0)) * 31
        // Each field is folded in with a multiply by 31; auctionConfig is added last, without a
        // multiply.
        result = (dynamicAdUnitId.hashCode() + (adUnitIds.hashCode() + result) * 31) * 31
        return auctionConfig.hashCode() + result
    }

    override fun toString(): String {
        // Prints the full dynamicAdUnitId and the ad unit map.
        return "AdMobDalvaVelConfigImpl(isEnabled=" + enabled + ", isDynamicEnabled=" + dynamicEnabled +
            ", adUnitIds=" + adUnitIds + ", dynamicAdUnitId=" + dynamicAdUnitId +
            ", auctionConfig=" + auctionConfig + ")"
    }

}
