// Stand-in for the BidMachine SDK's InterstitialAd (not rebuilt): a load fills (on the main thread)
// at the request's highest price floor unless a test asks the next loads to fail; a show reports
// impression, click and close.
package io.bidmachine.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import java.util.Collections;
import java.util.UUID;

public class InterstitialAd {

    /** Tests: how many of the next loads fail. */
    public static volatile int failNextLoads;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private volatile InterstitialListener listener;
    private volatile AuctionResult auctionResult;
    private volatile boolean destroyed;

    public InterstitialAd(Context context) {
    }

    public InterstitialAd setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public void load(InterstitialRequest request) {
        boolean fail = failNextLoads > 0;
        if (fail) failNextLoads--;
        double price = request.getPriceFloorParams().getPriceFloors().isEmpty()
                ? 0.0 : Collections.max(request.getPriceFloorParams().getPriceFloors());
        main.post(() -> {
            InterstitialListener l = listener;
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

    public boolean canShow() {
        return auctionResult != null && !destroyed;
    }

    public void show() {
        main.post(() -> {
            InterstitialListener l = listener;
            if (!canShow() || l == null) return;
            l.onAdImpression(this);
            l.onAdClicked(this);
            l.onAdClosed(this, true);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
