package ads.hybid

import ads.hybid.config.HyBidConfig
import ads.network.init.BaseAdNetworkWrapper
import ads.network.init.BaseAdNetworkWrapper.InitActions.InitFailureAction
import ads.network.init.BaseAdNetworkWrapper.InitActions.InitSuccessAction
import ads.network.init.ConfigProvider
import ads.network.AdNetworkRule
import android.app.Application
import com.lorrafen.ads.AdNetwork
import com.google.android.datatransport.runtime.scheduling.jobscheduling.e
import net.pubnative.lite.sdk.HyBid

/**
 * Network wrapper that initializes the HyBid SDK.
 */
class HyBidAdapter(
    network: AdNetwork,
    rule: AdNetworkRule,
    provider: ConfigProvider
) : BaseAdNetworkWrapper<HyBidConfig>(network, rule, provider) {
    /**
     * initialize takes an Application, so the application context is cast; this throws
     * ClassCastException if that context is not an Application.
     */
    override fun startNetwork(onSuccess: InitSuccessAction, onFailure: InitFailureAction) {
        HyBid.initialize(
            config.appToken,
            context.applicationContext as Application,
            e(8, onSuccess, onFailure)
        )
    }
}
