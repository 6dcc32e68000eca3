/*
 * Contract for banner refresh timing, with show time resolved per network.
 */
package app.banner

import com.lorrafen.ads.AdNetwork

interface BannerRefreshRate {
    fun getTimeShowMillis(network: AdNetwork?): Long

    val defaultTimeShowMillis: Long

    val precacheTimeLoadMillis: Long

    val switchBarrier: Int
}
