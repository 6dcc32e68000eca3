/*
 * Outcome of an auction: either a winning ad with its network and optional win tracking, or a
 * failure carrying an error code string.
 */
package ads.postbid.auction

import ads.ad.Ad
import ads.tracking.WinTracking
import com.lorrafen.ads.AdNetwork

sealed class AuctionResult<out AdT> {
    data class Success<AdT : Any>(
        val ad: AdT,
        val adNetwork: AdNetwork,
        val tracking: WinTracking?,
    ) : AuctionResult<AdT>() {
        /**
         * Prints only the network name, uppercased, for Ad instances and UNKNOWN for anything
         * else.
         */
        override fun toString(): String {
            return "Success: ${
                when (ad) {
                    is Ad -> ad.getAdInfo().network.value.uppercase()
                    else -> "UNKNOWN"
                }
            }"
        }
    }

    data class Fail(val error: String) : AuctionResult<Nothing>()
}
