package app.rewarded

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerAdapter
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * Forwards fullscreen ad events to [owner] as ad state codes.
 */
internal class RewardedEventsForwarder(
    val owner: MiterixRewarded
) : InneractiveFullscreenAdEventsListenerAdapter() {

    /**
     * Only impression, click, dismissal and error states are forwarded here; the reward state is
     * set through the rewarded listener in MiterixRewarded.
     */
    override fun onAdImpression(adSpot: InneractiveAdSpot) {
        owner.setState(3)
    }

    override fun onAdClicked(adSpot: InneractiveAdSpot) {
        owner.setState(5)
    }

    override fun onAdDismissed(adSpot: InneractiveAdSpot) {
        owner.setState(7)
    }

    override fun onAdEnteredErrorState(
        adSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError
    ) {
        owner.setState(4)
    }
}
