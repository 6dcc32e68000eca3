package ads.config

import ads.mediation.config.MediatorConfig
import ads.mediation.config.PriceCeilingConfigImpl

/** An ad format's config (banner, interstitial, rewarded): its placements, retries, mediator and ceiling. */
interface RewardedConfig {
    val isEnabled: Boolean
    val shouldWaitDalvaVel: Boolean
    val retryStrategy: List<Long>
    val mediatorConfig: MediatorConfig
    val threadCountLimit: Int?
    val priceCeiling: PriceCeilingConfigImpl

    fun hasPlacement(placement: String): Boolean
}
