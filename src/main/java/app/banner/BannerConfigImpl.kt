/*
 * Holds banner ad settings as an immutable data class: the enabled flag, retry and refresh
 * strategies, mediator, post-bid and price-ceiling configs, reuse and timing values, and the CC
 * protect settings. The placement set is private, so outside code can query it through
 * hasPlacement.
 */
package app.banner

import ads.config.RewardedConfig
import ads.mediation.config.BannerMediatorConfigImpl
import ads.mediation.config.PriceCeilingConfigImpl
import dalvavel.DalvaVelConfig as PostBidConfig

internal data class BannerConfigImpl(
    override val isEnabled: Boolean,
    private val placements: Set<String>,
    override val shouldWaitDalvaVel: Boolean,
    override val retryStrategy: List<Long>,
    val refreshStrategy: List<BannerRefreshRate>,
    override val mediatorConfig: BannerMediatorConfigImpl,
    val dalvaVelConfig: PostBidConfig,
    override val threadCountLimit: Int?,
    val autoReuse: Boolean,
    val neededTimeMillis: Long,
    override val priceCeiling: PriceCeilingConfigImpl,
    val googleCcProtectConfig: GoogleCcProtectConfig
) : RewardedConfig {

    /**
     * Exact, case-sensitive membership test; an empty set matches no placement.
     */
    override fun hasPlacement(placement: String): Boolean =
        placements.contains(placement)
}
