// Stand-in for Amazon Publisher Services' bid request (not rebuilt): answers on the main thread with a
// bid for the requested slot, its price point named after the slot.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {

    private List<DTBAdSize> sizes;

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = Arrays.asList(sizes);
    }

    public void loadAd(DTBAdCallback callback) {
        List<DTBAdSize> requested = sizes;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requested == null || requested.isEmpty()) {
                callback.onFailure(new AdError("No slot"));
            } else {
                String slot = requested.get(0).getSlotUUID();
                callback.onSuccess(new DTBAdResponse(requested, slot, "p_" + slot));
            }
        });
    }
}
