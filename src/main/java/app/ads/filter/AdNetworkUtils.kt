/*
 * Helpers that read nullable ad config into network objects: an enabled check per ad format, a
 * price-keyed map copy and a name-to-network set. A null receiver gives false or an empty
 * collection instead of failing.
 */
package app.ads.filter

import ads.core.AdFormat
import ads.core.Price
import com.lorrafen.ads.AdNetwork
import config.dto.AdsConfigDto
import config.dto.NetworkSettings
import java.util.SortedMap
import java.util.TreeMap
import utils.isEqual

internal fun AdsConfigDto?.isNetworkEnabled(
    adType: AdFormat,
    adNetwork: AdNetwork
): Boolean {
    // Used as an expression without else, so these branches must cover every AdFormat; a new
    // format needs a branch here before this compiles.
    val networkSettings: NetworkSettings? = when (adType) {
        AdFormat.INTERSTITIAL -> this?.interstitial?.settings
        AdFormat.REWARDED -> this?.rewarded?.settings
        AdFormat.BANNER -> this?.banner?.settings
    }

    return if (networkSettings != null) {
        // A null networks list gives false, because null == true is false.
        true.isEqual(networkSettings.isEnabled) &&
            networkSettings.networks?.contains(adNetwork.value) == true
    } else {
        false
    }
}

internal fun <V : Any> SortedMap<out Number, V>?.toDoubleKeyMap(): TreeMap<Price, V> {
    return if (this != null) {
        // The new TreeMap orders keys by Price's own ordering, not by the source map's comparator.
        TreeMap<Price, V>().apply {
            this@toDoubleKeyMap.forEach { (key, value) ->
                this[Price(key.toDouble())] = value
            }
        }
    } else {
        TreeMap()
    }
}

internal fun Set<String>?.toAdNetworks(): Set<AdNetwork> {
    return if (this != null) {
        // Names that map to the same AdNetwork collapse into one entry through toSet.
        this.map { AdNetwork.fromValue(it) }.toSet()
    } else {
        emptySet()
    }
}
