/*
 * Runs one of nine actions per accept call, picked by a case number fixed at construction, each
 * combining the incoming value with a captured target. Most branches are a single call; case 5
 * wires a video player view to its presenter, and case 7 forwards an Intent through a browser
 * holder's pending callback.
 */
package com.smaato.sdk.core.lifecycle;

import android.content.Intent;

import com.smaato.sdk.core.browser.BrowserHolder;
import com.smaato.sdk.banner.viewmodel.ViewModelDispatchConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.IconClicks;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import dispatchers.IntentDispatchConsumer;

import java.lang.ref.WeakReference;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerC implements Consumer {
    /**
     * Values 0 to 7 pick their own branch; any other value reaches the default MraidPresenterImpl
     * branch.
     */
    public final int caseId;
    public final Object target;

    public LifecycleEventConsumerC(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                ActivityLifecycle.signalObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) this.target).onAdClicked((InterstitialAd) obj);
                return;
            case 2:
                ((Companion.Builder) this.target).setAssetHeight((Float) obj);
                return;
            case 3:
                ((IconClicks.Builder) this.target).setIconClickThrough((String) obj);
                return;
            case 4:
                ((Tracking.Builder) this.target).setUrl((String) obj);
                return;
            case 5:
                VideoPlayerView videoPlayerView = (VideoPlayerView) obj;
                VideoPlayerPresenter videoPlayerPresenter = (VideoPlayerPresenter) this.target;
                // The presenter keeps the view only weakly, so this link by itself does not stop
                // the view from being garbage collected.
                videoPlayerPresenter.viewRef = new WeakReference(videoPlayerView);
                videoPlayerView.setVideoPlayerPresenter(videoPlayerPresenter);
                // The mute icon flag is true only at exactly 0.0f: volume 0.0f gives true, and
                // volume 0.25f gives false.
                videoPlayerView.changeMuteIcon(videoPlayerPresenter.audioManager.getCurrentVolume() == 0.0f);
                // Runs after the view is bound, handing the presenter's viewCallback to
                // Objects.onNotNull with a consumer built from the view and case 9.
                Objects.onNotNull(videoPlayerPresenter.viewCallback, new ViewModelDispatchConsumer(videoPlayerView, 9));
                return;
            case 6:
                NativeAdViewModel.handleError((NativeAdViewModel) this.target, (Throwable) obj);
                return;
            case 7:
                BrowserHolder browserHolder = (BrowserHolder) this.target;
                // Reads pendingCallback from the holder's outer object at call time and pairs it
                // with a consumer carrying case 2, the holder and the Intent.
                Objects.onNotNull(browserHolder.outer.pendingCallback, new IntentDispatchConsumer(2, browserHolder, (Intent) obj));
                return;
            default:
                MraidPresenterImpl.processSignal((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
        }
    }
}
