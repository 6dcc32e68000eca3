/*
 * Starts the HyBid SDK for one ad network with the app token from its config. The SDK's boolean
 * callback is turned into the wrapper's success or failure action.
 */
package ads.hybid

import ads.hybid.config.HyBidConfig
import ads.network.init.BaseAdNetworkWrapper
import ads.network.init.InitFailureAction
import ads.network.init.InitSuccessAction
import ads.network.settings.AdNetworkSettings
import ads.network.AdNetworkRule
import android.app.Application
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

/**
 * Network wrapper that initializes the HyBid SDK.
 */
internal class HyBidAdapter(
    network: AdNetwork,
    rule: HyBidConfig,
    provider: AdNetworkSettings
) : BaseAdNetworkWrapper<HyBidConfig>(network, rule, provider) {
    override fun startNetwork(onSuccess: InitSuccessAction, onFailure: InitFailureAction) {
        // A false result reaches onFailure as an exception with a fixed message. onSuccess gets no
        // arguments.
        HyBid.initialize(
            config.appToken,
            context.applicationContext as Application,
            { success -> if (success) onSuccess() else onFailure(Exception("HyBid initialisation failed")) }
        )
    }
}
