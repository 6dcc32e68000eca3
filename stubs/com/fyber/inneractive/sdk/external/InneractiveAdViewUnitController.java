// Stand-in for DT Exchange's banner unit controller (not rebuilt): binding puts the spot's ad in
// the given layout and reports its impression (on the main thread).
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {

    private volatile InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup layout) {
        layout.addView(new View(layout.getContext()));
        new Handler(Looper.getMainLooper()).post(() -> {
            InneractiveAdViewEventsListener listener = eventsListener;
            if (listener != null && adSpot != null && !adSpot.isDestroyed()) listener.onAdImpression(adSpot);
        });
    }
}
