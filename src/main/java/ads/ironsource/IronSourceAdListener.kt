/*
 * Forwards IronSource demand-only display callbacks for one instance to an IronSourceInterstitial
 * as setState calls. Opened, show failure, click and close each map to their own fixed code.
 */
package ads.ironsource

import ads.ironsource.demandonly.DemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal class IronSourceAdListener(private val ad: IronSourceInterstitial, instanceId: String) :
    DemandOnlyInterstitialListener(instanceId) {

    override fun onInterstitialAdOpened(instanceId: String) {
        ad.setState(3)
    }

    override fun onInterstitialAdClosed(instanceId: String) {
        ad.setState(6)
    }

    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        ad.setState(4)
    }

    override fun onInterstitialAdClicked(instanceId: String) {
        ad.setState(5)
    }
}
