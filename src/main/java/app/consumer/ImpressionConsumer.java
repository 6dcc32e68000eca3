/*
 * Applies one of seven fixed single-argument actions to the consumed value, chosen by kind:
 * recording an impression, handing a consumer to the SDK repository, passing a player view to the
 * VAST presenter, resuming video, reporting a lost render process, calling onPause on a field of
 * the browser's model, or processing an MRAID collapse.
 */
package app.consumer;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.mvvm.repository.SmaatoSdkRepository;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class ImpressionConsumer implements Consumer {

    public final int kind;

    public ImpressionConsumer(int kind) {
        this.kind = kind;
    }


    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                ((ViewabilityTracker) value).trackImpression();
                break;
            }
            case 1: {
                SmaatoSdkRepository.j((Consumer) value);
                break;
            }
            case 2: {
                VastVideoPlayerPresenter.d((VastVideoAdPlayerView) value);
                break;
            }
            case 3: {
                ((com.smaato.sdk.video.vast.vastplayer.b_2.a_2) value).onVideoResumed();
                break;
            }
            case 4: {
                ((BrowserModel.Callback) value).onRenderProcessGone();
                break;
            }
            case 5: {
                Objects.requireNonNull(((com.smaato.sdk.core.browser.a_2) value).b.e).onPause();
                break;
            }
            // Kinds 6 and above, and all negative kinds, end here, so an out-of-range kind
            // processes a collapse instead of failing.
            default: {
                ((MraidInteractor.Callback) value).processCollapse();
                break;
            }
        }

    }

}
