package dalvavel

import com.lorrafen.ads.AdNetwork

/**
 * An ad format's post-bid config: whether it runs, whether results are reused, and the span (ms)
 * in which attempts are made.
 */
interface DalvaVelConfig : DalvaVelSettings {
    val isEnabled: Boolean
    val isReuse: Boolean
    val hasAttempts: Boolean
    val attemptsMillis: Long
    /** Post-bid banners take the adaptive size. */
    val isAdaptiveEnabled: Boolean
}

data class DalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val auctionTimeout: Long,
    override val minPrice: Double,
    override val maxPrice: Double,
    override val networks: Set<AdNetwork>,
    override val isReuse: Boolean,
    override val hasAttempts: Boolean,
    override val attemptsMillis: Long,
    override val rate: Double,
    // Adaptive banners are on unless the config says otherwise.
    override val isAdaptiveEnabled: Boolean = true,
) : DalvaVelConfig

/** Post-bid off, over the given settings. */
data class DisabledDalvaVelConfig(val settings: DalvaVelSettings) : DalvaVelConfig, DalvaVelSettings by settings {
    override val isEnabled: Boolean get() = false
    override val isReuse: Boolean get() = false
    override val hasAttempts: Boolean get() = false
    override val attemptsMillis: Long get() = 0L
    override val isAdaptiveEnabled: Boolean get() = false
}
