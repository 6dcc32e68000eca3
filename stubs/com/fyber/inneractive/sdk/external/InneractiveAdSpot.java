// Stand-in for DT Exchange's InneractiveAdSpot (not rebuilt): a request fills the spot (on the main
// thread) unless a test asks the next requests to fail; the spot is ready until shown or destroyed.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class InneractiveAdSpot {

    /** Tests: how many of the next requests fail. */
    public static volatile int failNextRequests;

    static final Handler main = new Handler(Looper.getMainLooper());

    private final List<InneractiveUnitController> unitControllers = new ArrayList<>();
    private volatile RequestListener requestListener;
    private volatile boolean ready;
    private volatile boolean destroyed;

    public interface RequestListener {
        void onMiterixSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onMiterixFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        controller.adSpot = this;
        unitControllers.add(controller);
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitControllers.isEmpty() ? null : unitControllers.get(0);
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        boolean fail = failNextRequests > 0;
        if (fail) failNextRequests--;
        main.post(() -> {
            RequestListener listener = requestListener;
            if (destroyed || listener == null) return;
            if (fail) {
                listener.onMiterixFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                ready = true;
                listener.onMiterixSuccessfulAdRequest(this);
            }
        });
    }

    boolean isReady() {
        return ready && !destroyed;
    }

    void shown() {
        ready = false;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
    }
}
