// Stand-in for DT Exchange's banner events listener adapter (not rebuilt): takes no notice of the
// events a subclass leaves out.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdViewEventsListenerAdapter implements InneractiveAdViewEventsListener {
    public void onAdImpression(InneractiveAdSpot adSpot) {
    }

    public void onAdClicked(InneractiveAdSpot adSpot) {
    }
}
