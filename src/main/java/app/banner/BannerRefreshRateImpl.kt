/*
 * Resolves banner show time from a per-network map, falling back to a default.
 */
package app.banner

import com.lorrafen.ads.AdNetwork

internal data class BannerRefreshRateImpl(
    override val defaultTimeShowMillis: Long,
    private val timeShowMillisByNetwork: Map<AdNetwork, Long>,
    override val precacheTimeLoadMillis: Long,
    override val switchBarrier: Int
) : BannerRefreshRate {
    /**
     * The lookup uses network.trim(); a null network or a missing key both yield
     * defaultTimeShowMillis.
     */
    override fun getTimeShowMillis(network: AdNetwork?): Long =
        network?.let { timeShowMillisByNetwork[it.trim()] } ?: defaultTimeShowMillis
}
