/*
 * Starts Google Mobile Ads for the AdMob post-bid network through the shared network wrapper,
 * which decides when startNetwork runs.
 */
package admob

import ads.config.AdMobConfig
import ads.network.init.BaseAdNetworkWrapper
import ads.network.settings.AdNetworkSettings
import com.google.android.gms.ads.MobileAds
import com.lorrafen.ads.AdNetwork

/** AdMob as a post-bid network: Google Mobile Ads started. */
internal class AdMobAdapter(
    network: AdNetwork,
    config: AdMobConfig,
    settings: AdNetworkSettings,
) : BaseAdNetworkWrapper<AdMobConfig>(network, config, settings) {

    override fun startNetwork(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        // Success is reported from the SDK's initialization-complete callback; the status it
        // passes is not read.
        MobileAds.initialize(context) { onSuccess() }
    }
}
