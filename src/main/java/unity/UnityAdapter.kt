/*
 * Starts Unity Ads for the post-bid wrapper. The context and config come from the base wrapper.
 * The SDK's initialization listener is turned into the wrapper's success or failure callback.
 */
package unity

import ads.config.UnityConfig
import ads.network.init.BaseAdNetworkWrapper
import ads.network.settings.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

/** Unity Ads as a post-bid network: started with its game id. */
internal class UnityAdapter(
    network: AdNetwork,
    config: UnityConfig,
    settings: AdNetworkSettings,
) : BaseAdNetworkWrapper<UnityConfig>(network, config, settings) {

    override fun startNetwork(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) {
        // Debug mode is passed on from the SDK's current setting, not set by this adapter.
        UnityAds.initialize(context, config.id, UnityAds.debugMode, object : IUnityAdsInitializationListener {
            override fun onInitializationComplete() = onSuccess()

            // Both nullable parts go into the message as they are, so a missing one reads as null.
            override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) =
                onFailure(IllegalStateException("$error: $message"))
        })
    }
}
