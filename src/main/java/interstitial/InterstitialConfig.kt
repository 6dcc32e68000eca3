package interstitial

import ads.config.RewardedConfig
import ads.mediation.config.MediatorConfigImpl
import ads.mediation.config.PriceCeilingConfigImpl
import dalvavel.DalvaVelConfig
import interstitial.config.InterstitialConfigForceClose

/** The interstitial format's config, read like the rewarded one's. */
internal data class InterstitialConfig(
    override val isEnabled: Boolean,
    val showWithoutConnection: Boolean,
    override val retryStrategy: List<Long>,
    private val placements: Set<String>,
    override val shouldWaitDalvaVel: Boolean,
    override val mediatorConfig: MediatorConfigImpl,
    val dalvaVelConfig: DalvaVelConfig,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfigImpl,
    val closeButtonConfig: InterstitialConfigForceClose,
    /** The time between interstitials, in milliseconds. */
    val delayConfig: Long,
    /** The time from a session's start before its first interstitial, in milliseconds. */
    val sessionStartDelay: Long,
) : RewardedConfig {

    override fun hasPlacement(placement: String): Boolean = placements.contains(placement)
}
