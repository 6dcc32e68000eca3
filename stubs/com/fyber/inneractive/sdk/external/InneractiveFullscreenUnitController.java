// Stand-in for DT Exchange's fullscreen unit controller (not rebuilt): available once its spot has
// filled; a show reports impression, click, reward and dismissal, or an error state when nothing
// is available.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {

    private final List<InneractiveFullscreenVideoContentController> contentControllers = new ArrayList<>();
    private volatile InneractiveFullscreenAdEventsListener eventsListener;
    private volatile InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contentControllers.add(controller);
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public boolean isAvailable() {
        InneractiveAdSpot spot = adSpot;
        return spot != null && spot.isReady();
    }

    public void show(Activity activity) {
        InneractiveAdSpot spot = adSpot;
        boolean available = isAvailable();
        // The activity goes unused and nothing appears on screen; every event fires in one task,
        // whereas DT Exchange shows the ad and reports a click only when the user taps.
        InneractiveAdSpot.main.post(() -> {
            InneractiveFullscreenAdEventsListener events = eventsListener;
            if (!available) {
                if (events != null) events.onAdEnteredErrorState(spot, new AdDisplayError("Ad is not available"));
                return;
            }
            spot.shown();
            if (events != null) {
                events.onAdImpression(spot);
                events.onAdClicked(spot);
            }
            InneractiveFullScreenAdRewardedListener rewarded = rewardedListener;
            if (rewarded != null) rewarded.onAdRewarded(spot);
            if (events != null) events.onAdDismissed(spot);
        });
    }
}
