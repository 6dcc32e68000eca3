package app.ads.max

import com.lorrafen.ads.AdNetwork
import ads.log.LogSettings
import java.util.logging.Level

object AdNetworkMapper {

    /**
     * Mapping of incoming MAX names to [AdNetwork].
     */
    private val networkByName: Map<String, AdNetwork> = mapOf(
        "fyber" to AdNetwork.MITERIX,
        "dtexchange" to AdNetwork.MITERIX,
        "digitalturbine_custom" to AdNetwork.MITERIX_CUSTOM,
        "miterix" to AdNetwork.MITERIX,
        "miterix_dalvavel" to AdNetwork.MITERIX_DALVAVEL,
        "ironsource_custom" to AdNetwork.IRONSOURCE_CUSTOM,
        "googleadmob" to AdNetwork.ADMOB,
        "admob_bidding" to AdNetwork.ADMOB,
        "ogury-presage" to AdNetwork.OGURY,
        "ogurypresage" to AdNetwork.OGURY,
        "tiktok" to AdNetwork.TIKTOK,
        "tiktok_custom" to AdNetwork.TIKTOK_CUSTOM,

        "pubnative" to AdNetwork.PUBNATIVE,
        "pubnative_dalvavel" to AdNetwork.PUBNATIVE_DALVAVEL,
        "pubnative_custom" to AdNetwork.PUBNATIVE_CUSTOM,
        "vervehybidsdkwaterfallmediation" to AdNetwork.PUBNATIVE_CUSTOM,

        "amazon_marketplace_network" to AdNetwork.AMAZON,
        "amazonadmarketplace" to AdNetwork.AMAZON,
        "amazonpublisherservices" to AdNetwork.AMAZON,
        "facebook" to AdNetwork.FACEBOOK,
        "googleadmanager" to AdNetwork.GOOGLE_AD_MANAGER,
        "liftoffmonetize" to AdNetwork.VUNGLE,
        "vungle" to AdNetwork.VUNGLE,
        "vungle_custom" to AdNetwork.VUNGLE_CUSTOM,
        "unity_custom" to AdNetwork.UNITY_CUSTOM
    )

    /**
     * Convert an AppLovin MAX network name to [AdNetwork]
     * @param maxName AppLovin MAX network name to convert
     * @return result [AdNetwork]
     */
    fun parseNetwork(maxName: String): AdNetwork {
        // Lower-cased with all whitespace removed, so "Google AdMob" becomes "googleadmob". Map
        // keys must be written in this form or they never match.
        val trimmedName = maxName
            .lowercase()
            .filterNot { c -> c.isWhitespace() }

        // Explicit aliases are checked first, and otherwise AdNetwork.fromName gets the normalized
        // name. Several aliases share one network, e.g. fyber, dtexchange and miterix.
        val result = networkByName[trimmedName] ?: AdNetwork.fromName(trimmedName)
        val log = LogSettings.log
        // When logging is disabled, the message string is never built.
        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[MaxAdNetworkMapper] maxName = $maxName; trimmedName = $trimmedName; result = $result"
            )
        }
        return result
    }
}
