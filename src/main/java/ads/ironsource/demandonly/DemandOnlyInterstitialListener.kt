/*
 * A per-instance base for demand-only interstitial events. It carries the instanceId that the
 * shared callback object matches against, and it makes every event a no-op by default, so a
 * subclass overrides only the events it needs.
 */
package ads.ironsource.demandonly

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener

/** Hears the demand-only interstitial events of one instance; each event it takes is overridden. */
abstract class DemandOnlyInterstitialListener(val instanceId: String) : ISDemandOnlyInterstitialListener {
    override fun onInterstitialAdReady(instanceId: String) = Unit
    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) = Unit
    override fun onInterstitialAdOpened(instanceId: String) = Unit
    override fun onInterstitialAdClosed(instanceId: String) = Unit
    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) = Unit
    override fun onInterstitialAdClicked(instanceId: String) = Unit
}
