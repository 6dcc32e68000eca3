/*
 * Lets one Consumer class stand in for eleven callbacks by storing a target and an integer type
 * and switching on that type each time a value is accepted. Branches send an ad request to the
 * banner view model, lifecycle observers to the adapter, a loaded response to the interstitial
 * view model, and a close click to a resize listener. Others set fields on VAST ad, companion,
 * linear, media file and wrapper builders, apply the skip button size to the video player, or pass
 * a String to a web view callback helper.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.model.AdRequest;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.Linear;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Wrapper;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.VideoSettings;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class ViewModelDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public ViewModelDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BannerViewModel.m((BannerViewModel) this.target, (AdRequest) obj);
                return;
            case 1:
                LifecycleAdapter.b((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            case 2:
                ((InterstitialAdBaseViewModel) this.target).onAdLoadingSucceeded((AdResponse) obj);
                return;
            // The accepted value is the listener, which receives onCloseClicked with the close
            // button taken from the ResizeManager target; InteractorDispatchConsumer type 4 does
            // the same for onResized.
            case 3:
                ((ResizeManager.Listener) obj).onCloseClicked(((ResizeManager) this.target).d.getCloseButton());
                return;
            case 4:
                ((Ad.Builder) this.target).setId((String) obj);
                return;
            case 5:
                ((Companion.Builder) this.target).setAltText((String) obj);
                return;
            case 6:
                ((Linear.Builder) this.target).setDuration((String) obj);
                return;
            case 7:
                ((MediaFile.Builder) this.target).setFileSize((Integer) obj);
                return;
            case 8:
                ((Wrapper.Builder) this.target).setAllowMultipleAds((Boolean) obj);
                return;
            case 9:
                ((VideoPlayerView) this.target).setSkipButtonSize(((VideoSettings) obj).closeButtonSize);
                return;
            // Type 10 and every unlisted value go to BaseWebViewClient.e with the String target
            // first and the accepted callback second.
            default:
                BaseWebViewClient.e((String) this.target, (BaseWebViewClient.WebViewClientCallback) obj);
                return;
        }
    }
}
