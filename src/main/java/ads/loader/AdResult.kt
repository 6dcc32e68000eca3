package ads.loader

import ads.ad.Ad
import com.lorrafen.ads.AdNetwork
import java.util.UUID
import mediation.AttemptKey

/** The result of one post-bid load: an ad at a price, or an error. */
sealed class AdResult<out AdT : Ad> {

    class Success<out AdT : Ad>(
        val network: AdNetwork,
        val priority: Int,
        val placement: String,
        val price: Double,
        val ad: AdT,
        val id: String = UUID.randomUUID().toString(),
    ) : AdResult<AdT>() {

        /** How many later auctions took this result from the loader cache. */
        @Volatile
        var reusedCount: Int = 0

        val isReused: Boolean get() = reusedCount > 0

        /** The attempt this result stands for. */
        val tracking: AttemptKey get() = AttemptKey(network, placement, id)

        /** Set when the result lost its auction; [offer] then tells its network. */
        @Volatile
        private var pending = false

        /** True when this beats [winner]: a higher price, or the same price at a higher priority. */
        fun isRelevant(winner: Success<*>?): Boolean =
            winner == null || price > winner.price || (price == winner.price && priority > winner.priority)

        fun markPending() {
            pending = true
        }

        /** Hands the result back: a loser's network hears of its loss, and the ad is released. */
        fun offer() {
            if (pending) ad.notifyLoss()
            release()
        }

        fun release() {
            ad.destroy()
        }

        override fun toString(): String = "Success($network, $placement, price=$price, priority=$priority)"
    }

    data class Error(
        val network: AdNetwork,
        val priority: Int,
        val placement: String,
        val message: String,
    ) : AdResult<Nothing>()
}
