/*
 * Holds an IronSource auction setup: the auction config, an enabled flag and zone ids keyed by
 * Price, which it also exposes as the instance ids. Equality and hashing cover all three fields by
 * value.
 */
package app.solrorel

import auction.AuctionConfig
import ads.ironsource.config.IronSourceDalvaVelConfig
import ads.core.Price
import java.util.SortedMap

class DalvaVelConfig(
    override val auctionConfig: AuctionConfig,
    val zoneIds: SortedMap<Price, String>,
    val enabled: Boolean,
) : IronSourceDalvaVelConfig {

    override val isEnabled: Boolean
        get() = enabled

    /** IronSource's demand-only instances are its units. */
    override val instanceIds: Map<Price, String> get() = zoneIds

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalvaVelConfig) return false

        if (enabled != other.enabled) return false
        if (auctionConfig != other.auctionConfig) return false
        // Map equality compares key-value pairs, so two maps with the same entries are equal
        // whatever their comparators.
        return zoneIds == other.zoneIds
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for the flag, then folds in the other two fields with the factor 31,
        // the same fields that equals compares.
        var result = if (enabled) 1 else 0
        result = 31 * result + auctionConfig.hashCode()
        result = 31 * result + zoneIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "PubnativeDalvaVelConfigImpl(isEnabled=$enabled, auctionConfig=$auctionConfig, zoneIds=$zoneIds)"
    }
}
