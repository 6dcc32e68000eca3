// Stand-in for Google Mobile Ads' NativeAd (not rebuilt): a loaded native ad of its ad unit, headed by
// the unit, with an image; it reports its impression once registered with its view.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.UUID;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /** An image of the ad. */
    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    private final String adUnitId;
    private final AdListener listener;
    private final ResponseInfo responseInfo = new ResponseInfo(UUID.randomUUID().toString());
    private final Image image = new Image(new ColorDrawable(Color.DKGRAY));
    private volatile boolean destroyed;
    private volatile boolean recorded;

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return adUnitId;
    }

    public Image getIcon() {
        return image;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The ad is in its view: its impression, once. */
    void recordImpression() {
        if (destroyed || recorded) return;
        recorded = true;
        if (listener != null) listener.onAdImpression();
    }

    /** The user clicked the ad's view. */
    void recordClick() {
        if (!destroyed && listener != null) listener.onAdClicked();
    }
}
