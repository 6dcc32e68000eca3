/*
 * Wraps a loaded spot as a rewarded ad, wiring its fullscreen controller's listeners to this ad's
 * state at construction and detaching them on destroy.
 */
package app.rewarded

import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import ads.interstitial.config.InterstitialOptions as AdControllerConfig
import adrequest.AdRequestParams
import session.SessionTracker

internal class MiterixRewarded(
    params: AdRequestParams,
    adConfig: AdControllerConfig,
    sessionTracker: SessionTracker,
    spot: InneractiveAdSpot,
) : RewardedImpl(params, adConfig, sessionTracker) {

    /**
     * Null when the spot's selected controller isn't fullscreen; listeners are then never attached
     * and show returns false.
     */
    private val fullscreenController = spot.selectedUnitController as? InneractiveFullscreenUnitController

    // Routes the fullscreen controller's events and reward callback to this ad.
    init {
        fullscreenController?.setEventsListener(RewardedEventsForwarder(this))
        fullscreenController?.setRewardedListener { setState(6) }
    }

    override fun show(placement: String, activity: Activity): Boolean {
        return fullscreenController?.let {
            // The controller must be available and super.show must accept before the SDK is asked
            // to show; any false stops the chain and show returns false.
            it.isAvailable && super.show(placement, activity) && run {
                it.show(activity)
                true
            }
        } ?: false
    }

    override fun destroy() {
        fullscreenController?.let {
            it.setEventsListener(null)
            it.setRewardedListener(null)
        }
        super.destroy()
    }
}
