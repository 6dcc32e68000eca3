/*
 * Initializes the ironSource ads SDK for bidding and keeps the shared post-bid instance-id sets in
 * step with its config. startNetwork sends an init request built from the app key and reports
 * through IronSourceInitListener. onConfigUpdated lets the base class apply the config first, then
 * rebuilds the rewarded and interstitial id sets.
 */
package app.ironsource.ads

import ads.ironsource.config.IronSourceBiddingConfig
import ads.ironsource.postbid.PostBidSets
import ads.network.AdNetworkRule
import ads.network.init.BaseAdNetworkWrapper
import ads.network.settings.AdNetworkSettings
import com.lorrafen.ads.AdNetwork
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.ironsourceads.IronSourceAds

internal class IronSourceBiddingNetwork(
    network: AdNetwork,
    initConfig: IronSourceBiddingConfig,
    settings: AdNetworkSettings
): BaseAdNetworkWrapper<IronSourceBiddingConfig>(network, initConfig, settings) {


    override fun startNetwork(
        successCallback: () -> Unit,
        failureCallback: (Throwable) -> Unit
    ) {
        // Interstitial, rewarded and banner are all registered as legacy formats in this one
        // request.
        val initRequest = InitRequest.Builder(config.appKey)
            .withLegacyAdFormats(listOf(IronSourceAds.AdFormat.INTERSTITIAL, IronSourceAds.AdFormat.REWARDED, IronSourceAds.AdFormat.BANNER))
            .build()
        val initListener: InitListener = IronSourceInitListener(successCallback, failureCallback)
        IronSourceAds.init(context, initRequest, initListener)

    }
    override fun onConfigUpdated(adNetworkConfig: IronSourceBiddingConfig) {
        super.onConfigUpdated(adNetworkConfig)

        // Clearing before addAll replaces the set instead of merging into it, so ids dropped from
        // the config do not remain; only the map values are stored, not the keys.
        PostBidSets.rewardedInstanceIds.run {
            clear()
            addAll(adNetworkConfig.dalvaVelRewardedConfig.instanceIds.values)
        }

        PostBidSets.interstitialInstanceIds.run {
            clear()
            addAll(adNetworkConfig.dalvaVelInterstitialConfig.instanceIds.values)
        }
    }
}
