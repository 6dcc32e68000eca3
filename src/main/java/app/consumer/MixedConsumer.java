/*
 * Binds a target at construction and, on each accept, combines it with the consumed value through
 * the operation kind selects: open-measurement view calls, interstitial activity state, setters on
 * VAST model builders, wrapper parse error collection, touch position forwarding, surface
 * destruction, MRAID rect handling, passing a bound string to a consumer, and appending to an HTML
 * string builder. For builder kinds 2 to 5 the target is changed in place, so one builder receives
 * every value accepted.
 */
package app.consumer;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.smaato.sdk.core.mvvm.model.om.OMTrackingRemoteSource;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.util.RichMediaHtmlUtils;
import com.smaato.sdk.video.vast.model.AdSystem;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.StaticResource;
import com.smaato.sdk.video.vast.parser.WrapperParser;

import player.TouchPositionConsumer;

import java.util.List;

public final class MixedConsumer implements Consumer {

    public final int kind;
    public final Object target;

    public MixedConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                OMTrackingRemoteSource.b((View) target, (ViewabilityTracker) value);
                break;
            }
            case 1: {
                InterstitialAdActivity.b((InterstitialAdActivity) target, (Boolean) value);
                break;
            }
            case 2: {
                ((AdSystem.Builder) target).setServerName((String) value);
                break;
            }
            case 3: {
                ((Companion.Builder) target).setPxRatio((Float) value);
                break;
            }
            case 4: {
                ((MediaFile.Builder) target).setMediaType((String) value);
                break;
            }
            case 5: {
                ((StaticResource.Builder) target).setUri((String) value);
                break;
            }
            case 6: {
                WrapperParser.h((List) target, (Exception) value);
                break;
            }
            case 7: {
                com.smaato.sdk.video.vast.vastplayer.b_2 player = (com.smaato.sdk.video.vast.vastplayer.b_2) value;
                MotionEvent e = (MotionEvent) target;
                // Here target is the MotionEvent and value is the player; x and y are copied as
                // floats into a fresh TouchPositionConsumer on each call, so later changes to the
                // event do not reach it.
                Objects.onNotNull(player.e, new TouchPositionConsumer(e.getX(), e.getY()));
                break;
            }
            case 8: {
                Surface surface = ((android.view.SurfaceHolder) target).getSurface();
                // The listener is called only when the holder still has a surface; a null surface
                // skips the callback without any other effect.
                if (surface != null) {
                    ((com.smaato.sdk.video.vast.widget.VastSurfaceHolder.OnSurfaceDestroyedListener) value).onSurfaceDestroyed(surface);
                }
                break;
            }
            case 9: {
                MraidInteractor.C((Rect) target, (MraidInteractor.Callback) value);
                break;
            }
            case 10: {
                ((Consumer) value).accept((String) target);
                break;
            }
            default: {
                // Any kind above 10 or below 0 lands here, treating the target as a StringBuilder
                // and the value as an Integer.
                RichMediaHtmlUtils.b((StringBuilder) target, (Integer) value);
                break;
            }
        }

    }

}
