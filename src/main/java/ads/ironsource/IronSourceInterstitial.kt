/*
 * Wraps an IronSource demand-only interstitial instance as an InterstitialImpl. Creating it adds
 * an IronSourceAdListener to the shared DemandOnlyInterstitialCallbacks list, and only destroy
 * removes it. The listener stays registered until destroy is called. show calls the SDK only when
 * the base class allows it and the instance reports ready.
 */
package ads.ironsource

import adrequest.AdRequestParams
import ads.interstitial.config.InterstitialOptions
import ads.ironsource.demandonly.DemandOnlyInterstitialCallbacks
import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.ironsource.mediationsdk.IronSource

internal class IronSourceInterstitial(
    params: AdRequestParams,
    options: InterstitialOptions,
    private val instanceId: String
) : InterstitialImpl(params, options) {

    private val listener = IronSourceAdListener(this, instanceId)

    init {
        DemandOnlyInterstitialCallbacks.listeners.add(listener)
    }

    override fun show(placement: String, activity: Activity): Boolean {
        // super.show is evaluated first, so the base class check runs even when the instance turns
        // out not to be ready.
        if (super.show(placement, activity) && IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
            IronSource.showISDemandOnlyInterstitial(instanceId)
            return true
        }
        return false
    }

    override fun destroy() {
        DemandOnlyInterstitialCallbacks.listeners.remove(listener)
        super.destroy()
    }
}
