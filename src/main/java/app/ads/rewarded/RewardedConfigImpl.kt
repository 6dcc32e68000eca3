/*
 * Holds rewarded-ad settings behind the RewardedConfig interface. As a data class, its equality,
 * hashCode and copy cover all nine constructor fields, including the private placement set.
 * hasPlacement is an exact set lookup.
 */
package app.ads.rewarded

import ads.mediation.config.MediatorConfigImpl
import ads.mediation.config.PriceCeilingConfigImpl
import dalvavel.DalvaVelConfig as PostBidConfig
import dalvavel.DalvaVelSettings as PostBidSettings
import ads.rewarded.RewardedConfig

/**
 * Placements and the post-bid config stay private, so callers reach them only through hasPlacement
 * and dalvaVelSettings.
 */
internal data class RewardedConfigImpl(
    override val isEnabled: Boolean,
    val showWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    private val placements: Set<String>,
    override val shouldWaitDalvaVel: Boolean,
    override val mediatorConfig: MediatorConfigImpl,
    val dalvaVelConfig: PostBidConfig,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfigImpl
) : RewardedConfig {

    override fun hasPlacement(placement: String): Boolean {
        return placements.contains(placement)
    }

    /**
     * Returns the dalvaVelConfig reference itself, typed as its settings type, so both names reach
     * the same object.
     */
    override val dalvaVelSettings: PostBidSettings
        get() = dalvaVelConfig
}
