package ads.network

import ads.core.AdDisplayType
import ads.core.AdFormat
import com.lorrafen.ads.AdNetwork

/** A network's config as far as the ads ask whether it may serve: on the whole, and per format and display type. */
interface AdNetworkRule {
    val isEnabled: Boolean
    val adNetwork: AdNetwork

    fun isEnabledFor(format: AdFormat, displayType: AdDisplayType): Boolean
}
