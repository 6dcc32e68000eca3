package impression

import com.lorrafen.ads.AdNetwork

/** What is known of a loaded ad for its impression: network, impression id, price and load time. */
interface ImpressionData {
    val network: AdNetwork
    val id: ImpressionId

    /** The price as eCPM. */
    val revenue: Double

    /** When the ad was loaded, in the ads' clock's milliseconds. */
    fun loadTime(): Long
}
