/*
 * Turns a two-argument operation into a one-argument consumer: the target is bound at construction
 * and each accept call supplies the second operand, with kind picking which operation receives the
 * pair. The operations cover open-measurement view registration, lifecycle observers, interstitial
 * activity state and close events, rich media content, player volume listeners, VAST tracking
 * builders, player views, element views and MRAID event listeners. Both fields are final, so a
 * given instance always applies the same operation to the same target.
 */
package app.consumer;

import android.view.View;

import com.smaato.sdk.core.lifecycle.ActivityLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class CallbackConsumer implements Consumer {

    /**
     * Values 0 through 10 are explicit branches; every other value reaches the default, which
     * casts target to MraidInteractor and the consumed value to a String for
     * handleAddEventListener.
     */
    public final int kind;
    /**
     * The bound operand's expected type depends on kind, for example a View for 0, a
     * Tracking.Builder for 6 or a String for 10; a mismatch throws ClassCastException on the first
     * accept, not at construction.
     */
    public final Object target;

    public CallbackConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(final Object value) {
        switch (kind) {
            case 0: {
                OMTrackingRemoteSource.a((View) target, (ViewabilityTracker) value);
                break;
            }
            case 1: {
                ActivityLifecycle.f((ActivityLifecycle) target, (Lifecycle.Observer) value);
                break;
            }
            case 2: {
                InterstitialAdActivity.h((InterstitialAdActivity) target, (Boolean) value);
                break;
            }
            case 3: {
                EventListener eventListener = (EventListener) target;
                InterstitialAd interstitialAd = (InterstitialAd) value;
                eventListener.onAdClosed(interstitialAd);
                break;
            }
            case 4: {
                RichMediaAdContentView.g((RichMediaAdContentView) target, (Whatever) value);
                break;
            }
            case 5: {
                SystemMediaPlayer.d((SystemMediaPlayer) target, (VideoPlayer.OnVolumeChangeListener) value);
                break;
            }
            case 6: {
                ((Tracking.Builder) target).setVastEvent((VastEvent) value);
                break;
            }
            case 7: {
                VastVideoPlayerPresenter.c((VastVideoPlayerPresenter) target, (VastVideoAdPlayerView) value);
                break;
            }
            case 8: {
                com.smaato.sdk.video.vast.vastplayer.b_2.a_2 playerListener = (com.smaato.sdk.video.vast.vastplayer.b_2.a_2) value;
                VideoPlayer videoPlayer = (VideoPlayer) target;
                // The roles are reversed from most branches: the bound target is the player being
                // queried and the consumed value is the listener, which receives the duration and
                // current volume as read at the moment of this call.
                playerListener.c(videoPlayer.getDuration(), videoPlayer.getCurrentVolume());
                break;
            }
            case 9: {
                VastElementView.d((VastElementView) target, (VastElementPresenter) value);
                break;
            }
            case 10: {
                String str = (String) target;
                BiConsumer biConsumer = (BiConsumer) value;
                MraidJsMethods.b(str, biConsumer);
                break;
            }
            default: {
                MraidInteractor mraidInteractor = (MraidInteractor) target;
                mraidInteractor.handleAddEventListener((String) value);
                break;
            }
        }

    }

}
