/*
 * Gives every ironSource demand-only banner callback an empty default, so subclasses override only
 * the events they need. The left-application callback is final and is therefore always ignored.
 */
package talletra

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError

internal open class TalleTraBaseListener : ISDemandOnlyBannerListener {

    override fun onBannerAdLoaded(instanceId: String) {
        // Do nothing
    }

    override fun onBannerAdShown(instanceId: String) {
        // Do nothing
    }

    final override fun onBannerAdLeftApplication(instanceId: String) {
        // Do nothing
    }

    override fun onBannerAdClicked(instanceId: String) {
        // Do nothing
    }

    override fun onBannerAdLoadFailed(instanceId: String, error: IronSourceError?) {
        // Do nothing
    }
}
