// Stand-in for the BidMachine SDK's BannerView (not rebuilt): a load fills the view (on the main
// thread) at the request's highest price floor unless a test asks the next loads to fail.
package io.bidmachine.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;
import java.util.Collections;
import java.util.UUID;

public class BannerView extends FrameLayout {

    /** Tests: how many of the next loads fail. */
    public static volatile int failNextLoads;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile SimpleBannerListener listener;
    private volatile AuctionResult auctionResult;
    private volatile boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView setListener(SimpleBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void load(BannerRequest request) {
        boolean fail = failNextLoads > 0;
        if (fail) failNextLoads--;
        double price = request.getPriceFloorParams().getPriceFloors().isEmpty()
                ? 0.0 : Collections.max(request.getPriceFloorParams().getPriceFloors());
        main.post(() -> {
            SimpleBannerListener l = listener;
            if (destroyed || l == null) return;
            if (fail) {
                l.onAdLoadFailed(this, BMError.NoFill);
            } else {
                auctionResult = new AuctionResult(price, UUID.randomUUID().toString());
                l.onAdLoaded(this);
            }
        });
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
