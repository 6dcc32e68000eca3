/*
 * Starts the Fyber InneractiveAdManager SDK for this ad network wrapper. Location use is switched
 * off on every start. If the SDK is already initialized, the success action runs at once.
 * Otherwise FyberInitListener receives the SDK's result and calls the matching success or failure
 * action.
 */
package ads.fyber

import ads.config.DalvaVelConfig
import ads.network.settings.AdNetworkSettings
import ads.network.init.BaseAdNetworkWrapper
import ads.network.init.InitFailureAction
import ads.network.init.InitSuccessAction
import ads.network.AdNetworkRule
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager

internal class FyberInterstitialProvider : BaseAdNetworkWrapper<DalvaVelConfig> {
    constructor(
        network: AdNetwork,
        rule: DalvaVelConfig,
        configProvider: AdNetworkSettings
    ) : super(network, rule, configProvider)

    override fun startNetwork(
        onInitSuccess: InitSuccessAction,
        onInitFailed: InitFailureAction
    ) {
        InneractiveAdManager.setUseLocation(false)
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.initialize(
                context,
                config.id,
                FyberInitListener(onInitSuccess, onInitFailed)
            )
        } else {
            onInitSuccess.invoke()
        }
    }
}
