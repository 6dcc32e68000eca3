// Stand-in for DT Exchange's events listener adapter (not rebuilt): takes no notice of the events a
// subclass leaves out.
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenAdEventsListenerAdapter implements InneractiveFullscreenAdEventsListener {
    public void onAdImpression(InneractiveAdSpot adSpot) {
    }

    public void onAdClicked(InneractiveAdSpot adSpot) {
    }

    public void onAdDismissed(InneractiveAdSpot adSpot) {
    }

    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error) {
    }
}
