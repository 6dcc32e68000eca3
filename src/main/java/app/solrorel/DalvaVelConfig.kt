package app.solrorel

import auction.AuctionConfig
import auction.AuctionPostBidConfig
import java.util.TreeMap

/**
 * Equality and hashing cover enabled, auctionConfig and zoneIds together.
 */
class DalvaVelConfig(
    override val auctionConfig: AuctionConfig,
    val zoneIds: TreeMap<*, *>,
    val enabled: Boolean,
) : AuctionPostBidConfig {

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalvaVelConfig) return false

        if (enabled != other.enabled) return false
        if (auctionConfig != other.auctionConfig) return false
        return zoneIds == other.zoneIds
    }

    /**
     * Uses the same three fields as equals. For example, when enabled is true the result starts at
     * 1 and ends as 31 * (31 + a) + z, with a and z the two field hashes.
     */
    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = 31 * result + auctionConfig.hashCode()
        result = 31 * result + zoneIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "PubnativeDalvaVelConfigImpl(isEnabled=$enabled, auctionConfig=$auctionConfig, zoneIds=$zoneIds)"
    }
}
